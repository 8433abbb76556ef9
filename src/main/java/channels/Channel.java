/*
 * Sends method calls over a named messenger channel and decodes the replies; it can also install a
 * handler for incoming calls, with one MethodCodecImpl used in both directions.
 */
package channels;

import messenger.Messenger;

import plugins.ResultWrapper;

public class Channel {
    public Messenger messenger;
    public String name;
    public MethodCodecImpl codec;

    public Channel(Messenger messenger, String name, MethodCodecImpl codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void invokeMethod(String method, Object arguments, CallResult result) {
        messenger.send(name, codec.encodeCall(new MethodInvocation(method, arguments)), reply -> {
            // With a null result the reply still arrives but is never decoded.
            if (result != null) {
                codec.decodeEnvelope(reply, result);
            }
        });
    }

    public void setMethodCallHandler(CallHandler handler) {
        // Each incoming message is decoded as a call and paired with a ResultWrapper over the raw
        // reply and this codec, so the handler's answer goes back in the same envelope format.
        messenger.setMessageHandler(name,
                (message, reply) -> handler.onMethodCall(codec.decodeCall(message), new ResultWrapper(reply, codec)));
    }
}
