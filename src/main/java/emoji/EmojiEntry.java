/*
 * Reads one entry of a metadata table held in a ByteBuffer, finding the entry's item table by
 * index and reading codepoints from it.
 */
package emoji;

import app.messaging.handler.MessagingHandler;

import emojifont.MetadataTable;

import emojimeta.ItemTable;

import java.nio.ByteBuffer;

public class EmojiEntry {
    public MessagingHandler repo;
    public int index;

    public EmojiEntry(MessagingHandler repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public ItemTable metadataItem() {
        MetadataTable root = (MetadataTable) repo.primary;
        ByteBuffer buffer = root.buffer;
        int element = root.vectorStart(6) + index * 4;
        // The slot holds a 4-byte offset relative to its own position, so the item starts at
        // element plus the stored value: a slot at 100 holding 40 gives 140.
        return new ItemTable(buffer, element + buffer.getInt(element));
    }

    public int codepointAt(int i) {
        ItemTable item = metadataItem();
        // Codepoint i sits i * 4 bytes past the start of the item's vector; metadataItem is
        // recomputed on every call.
        return item.buffer.getInt(item.vectorStart(16) + i * 4);
    }
}
