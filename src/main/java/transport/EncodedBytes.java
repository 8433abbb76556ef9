package transport;

import transportapi.EventEncoding;

public class EncodedBytes {
    public final EventEncoding encoding;
    public final byte[] bytes;

    public EncodedBytes(EventEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
