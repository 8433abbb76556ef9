package channels;

public class EventChannelDef {
    public final String name;
    public final MethodCodecImpl codec;

    public EventChannelDef(String name, MethodCodecImpl codec) {
        this.name = name;
        this.codec = codec;
    }
}
