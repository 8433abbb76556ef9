/*
 * Reads a little-endian table laid out in a ByteBuffer. The one-argument constructor follows a
 * root offset stored at the buffer's current position. fieldOffset looks a field up in the table's
 * vtable, and vectorStart turns that field into the address of a vector's contents.
 */
package emojifont;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetadataTable {
    public ByteBuffer buffer;
    public int position;

    public MetadataTable(ByteBuffer buffer) {
        // Arguments are evaluated left to right, so the buffer is switched to little-endian before
        // the root offset is read; that offset is relative to the current position.
        this(buffer.order(ByteOrder.LITTLE_ENDIAN), buffer.getInt(buffer.position()) + buffer.position());
    }

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** The vtable entry for field, 0 when the vtable is shorter. */
    public int fieldOffset(int field) {
        // The int at the table start is a signed distance back to its vtable, so a negative value
        // places the vtable after the table.
        int vtable = position - buffer.getInt(position);
        // The vtable's first short is its size in bytes, so field is a byte offset into it: field
        // 4 reads the short at vtable + 4, an offset relative to the table position.
        return field < buffer.getShort(vtable) ? buffer.getShort(vtable + field) : 0;
    }

    public int vectorStart(int field) {
        int at = position + fieldOffset(field);
        // The int stored at the field is an offset relative to its own address; adding 4 steps
        // past the four bytes at the start of the vector.
        return at + buffer.getInt(at) + 4;
    }
}
