/*
 * Writes protocol-buffer style fields into a byte stream. Each add writes a varint key, made of
 * the field number shifted left three bits and a wire type, and then the payload.
 */
package encoding;

import encoders.TypedEncoder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ProtoWriter {
    public ByteArrayOutputStream stream;

    public ProtoWriter(ByteArrayOutputStream stream, HashMap encoders, HashMap valueEncoders, TypedEncoder fallback) {
        this.stream = stream;
    }

    public void add(int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Wire type 2 marks a length-delimited value: field 1 gives key 10, followed by the UTF-8
        // byte count and then the bytes.
        writeVarint(field << 3 | 2);
        writeVarint(bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    public void add(int field, long value) {
        // Wire type 0 is a varint, so the key is the field shifted alone: field 3 gives key 24.
        writeVarint(field << 3);
        writeVarint(value);
    }

    private void writeVarint(long value) {
        // Emits seven bits at a time, low group first, and sets the high bit on every byte but the
        // last; 300 becomes 0xAC then 0x02. The unsigned shift makes a negative value end after
        // ten bytes.
        while ((value & ~0x7FL) != 0) {
            stream.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        stream.write((int) value);
    }
}
