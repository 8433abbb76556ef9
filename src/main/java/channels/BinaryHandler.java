/*
 * Receives a raw binary message together with the reply object used to answer it.
 */
package channels;

import java.nio.ByteBuffer;

import messenger.BinaryReplyImpl;

public interface BinaryHandler {
    void onBinaryMessage(ByteBuffer message, BinaryReplyImpl reply);
}
