/*
 * Binds a messenger channel name to a handler that receives each message decoded by DefaultCodec,
 * along with the raw reply for the handler to answer; get returns this instance.
 */
package components;

import channels.DefaultCodec;

import messenger.Messenger;

import wrappers.Wrapper;

public class MultiChannel {
    public Messenger messenger;
    public String name;
    public DefaultCodec codec;

    public MultiChannel(Messenger messenger, String name, DefaultCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(Wrapper handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMessage(codec.decode(message), reply));
    }

    public Object get() {
        return this;
    }
}
