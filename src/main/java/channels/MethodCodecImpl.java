/*
 * Frames method calls as [method, arguments] lists over DefaultCodec, and turns reply envelopes
 * back into calls on a CallResult.
 */
package channels;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Envelopes: [result] for success, [code, message, details] for an error. */
public class MethodCodecImpl {
    public DefaultCodec codec = DefaultCodec.INSTANCE;

    public ByteBuffer encodeCall(MethodInvocation call) {
        return codec.encode(Arrays.asList(call.method, call.arguments));
    }

    public MethodInvocation decodeCall(ByteBuffer message) {
        List<?> call = (List<?>) codec.decode(message);
        // A message that does not decode to a list of at least two items throws here.
        return new MethodInvocation((String) call.get(0), call.get(1));
    }

    public ByteBuffer encodeSuccess(Object result) {
        return codec.encode(Collections.singletonList(result));
    }

    /**
     * The parameters put details first, but the envelope is written as code, message, details, the
     * order decodeEnvelope reads.
     */
    public ByteBuffer encodeError(Object details, String code, String message) {
        return codec.encode(Arrays.asList(code, message, details));
    }

    public void decodeEnvelope(ByteBuffer envelope, CallResult result) {
        List<?> list = (List<?>) codec.decode(envelope);
        // A null reply buffer decodes to null and is reported as notImplemented.
        if (list == null) {
            result.notImplemented();
        } else if (list.size() == 1) {
            result.success(list.get(0));
        } else {
            result.error((String) list.get(0), (String) list.get(1), list.get(2));
        }
    }
}
