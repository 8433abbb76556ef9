package components;

import channels.DefaultCodec;

import messenger.Messenger;

import wrappers.Wrapper;

public class MultiChannel {
    public final Messenger messenger;
    public final String name;
    public final DefaultCodec codec;
    public final Object taskQueue;

    public MultiChannel(Messenger messenger, String name, DefaultCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void setHandler(Wrapper handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMessage(codec.decode(message), reply));
    }

    public Object get() {
        return this;
    }
}
