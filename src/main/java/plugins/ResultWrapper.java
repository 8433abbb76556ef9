/*
 * Adapts a CallResult to a binary reply: success and error encode through the MethodCodecImpl, and
 * each call sends one reply.
 */
package plugins;

import channels.CallResult;
import channels.MethodCodecImpl;

import messenger.BinaryReplyImpl;

public class ResultWrapper implements CallResult {
    public BinaryReplyImpl reply;
    public MethodCodecImpl codec;

    public ResultWrapper(BinaryReplyImpl reply, MethodCodecImpl codec) {
        this.reply = reply;
        this.codec = codec;
    }

    @Override
    public void success(Object result) {
        reply.reply(codec.encodeSuccess(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        // encodeError takes details first and then code and message, an order that differs from
        // this method's parameters.
        reply.reply(codec.encodeError(details, code, message));
    }

    @Override
    public void notImplemented() {
        // The channel tests decode this null reply as notImplemented.
        reply.reply(null);
    }
}
