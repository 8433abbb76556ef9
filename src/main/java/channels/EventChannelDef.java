/*
 * Holds a channel name and a MethodCodecImpl, with no behaviour of its own.
 */
package channels;

public class EventChannelDef {
    public String name;
    public MethodCodecImpl codec;

    public EventChannelDef(String name, MethodCodecImpl codec) {
        this.name = name;
        this.codec = codec;
    }
}
