/*
 * Receives one reply buffer for a message.
 */
package messenger;

import java.nio.ByteBuffer;

public interface BinaryReplyImpl {
    // A null reply means nobody answered.
    void reply(ByteBuffer reply);
}
