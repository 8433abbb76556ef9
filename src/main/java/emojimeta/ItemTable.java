/*
 * Gives the shared table reader a type of its own, built from a buffer and an absolute position.
 */
package emojimeta;

import emojifont.MetadataTable;

import java.nio.ByteBuffer;

public class ItemTable extends MetadataTable {
    public ItemTable(ByteBuffer buffer, int position) {
        super(buffer, position);
    }
}
