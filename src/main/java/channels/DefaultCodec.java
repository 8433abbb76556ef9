/*
 * Serializes nulls, booleans, ints, longs, doubles, strings, byte arrays, lists and maps to a
 * tagged binary form and reads them back; writeValue and readValue call themselves for the items
 * of lists and maps. Numbers are big-endian on both sides, because DataOutputStream writes
 * big-endian and a ByteBuffer reads big-endian unless its order is changed.
 */
package channels;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each value is a type byte followed by its content. */
public class DefaultCodec {
    /**
     * The codec has no fields, so this single instance serves every caller.
     */
    public static final DefaultCodec INSTANCE = new DefaultCodec();

    public ByteBuffer encode(Object value) {
        // A null value gives a null buffer rather than the single type byte 0, mirroring decode,
        // which returns null for a null buffer.
        if (value == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            writeValue(new DataOutputStream(stream), value);
        } catch (IOException e) {
            // Writing to an in-memory ByteArrayOutputStream raises no IOException; the wrap only
            // satisfies the checked signature of writeValue.
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(stream.toByteArray());
    }

    public Object decode(ByteBuffer message) {
        return message == null ? null : readValue(message);
    }

    void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null || value instanceof Boolean) {
            // Type bytes: 0 for null, 1 for true, 2 for false; a null inside a list or map is
            // written here, while a top-level null never reaches this method through encode.
            out.write(value == null ? 0 : (Boolean) value ? 1 : 2);
        } else if (value instanceof Integer) {
            out.write(3);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(4);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(6);
            out.writeDouble((Double) value);
        } else if (value instanceof String || value instanceof byte[]) {
            // Strings are stored as UTF-8 with a 4-byte length that counts bytes, not characters:
            // "é" becomes type 7, length 2, then its two bytes.
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.write(value instanceof String ? 7 : 8);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof List) {
            out.write(12);
            out.writeInt(((List<?>) value).size());
            for (Object item : (List<?>) value) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            out.write(13);
            out.writeInt(((Map<?, ?>) value).size());
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                writeValue(out, entry.getKey());
                writeValue(out, entry.getValue());
            }
        } else {
            // Types not listed above, such as Float, Short or a Set, are rejected rather than
            // converted.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    Object readValue(ByteBuffer in) {
        // Reading starts at the buffer's position and leaves the position just after the value,
        // which lets list and map items be read one after another.
        byte type = in.get();
        switch (type) {
            case 0:
                return null;
            case 1:
            case 2:
                return type == 1;
            case 3:
                return in.getInt();
            case 4:
                return in.getLong();
            case 6:
                return in.getDouble();
            case 7:
            case 8:
                // The 4-byte prefix sets the array size; a buffer holding fewer bytes than
                // promised throws BufferUnderflowException.
                byte[] bytes = new byte[in.getInt()];
                in.get(bytes);
                return type == 7 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
            case 12:
                ArrayList<Object> list = new ArrayList<>();
                for (int size = in.getInt(); size > 0; size--) {
                    list.add(readValue(in));
                }
                return list;
            case 13:
                HashMap<Object, Object> map = new HashMap<>();
                for (int size = in.getInt(); size > 0; size--) {
                    // Java evaluates arguments left to right, so the key is read before the value,
                    // matching the writer's order of key then value.
                    map.put(readValue(in), readValue(in));
                }
                return map;
            default:
                throw new IllegalArgumentException("Message corrupted, type " + type);
        }
    }
}
