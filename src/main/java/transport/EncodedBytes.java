/*
 * Pairs event bytes with the EventEncoding that names their format.
 */
package transport;

import transportapi.EventEncoding;

public class EncodedBytes {
    public EventEncoding encoding;
    public byte[] bytes;

    public EncodedBytes(EventEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
