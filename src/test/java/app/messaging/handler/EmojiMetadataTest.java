/*
 * Encodes emoji metadata with FlatBufferBuilder and checks what a MessagingHandler built on a
 * MetadataTable derives from it. secondary should hold each item's id as UTF-16 chars. holder
 * should be a TrieNode keyed by each item's code points, with the item's list index stored on the
 * node where its sequence ends. An item with no code points should fail, and a missing list should
 * give an empty array and an empty trie.
 */
package app.messaging.handler;

import static org.junit.Assert.*;

import com.google.flatbuffers.FlatBufferBuilder;
import emoji.TrieNode;
import emojifont.MetadataTable;
import java.nio.ByteBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiMetadataTest {
    @Test
    public void entriesGoIntoTheTrieAlongTheirCodePoints() {
        MessagingHandler repo = new MessagingHandler(new MetadataTable(metadata(new int[] {0x1F600, 0x1F600}, new int[] {0x1F44D, 0x1F44D, 0x1F3FB})));
        // Ids 0x1F600 and 0x1F44D each become a surrogate pair, in list order.
        assertEquals("\uD83D\uDE00\uD83D\uDC4D", new String((char[]) repo.secondary));
        TrieNode root = (TrieNode) repo.holder;
        assertEquals(0, root.children.get(0x1F600).entry.index);
        // 0x1F44D only starts a two-code-point sequence, so its node has no entry; index 1 sits
        // one level down, under 0x1F3FB.
        assertNull(root.children.get(0x1F44D).entry);
        assertEquals(1, root.children.get(0x1F44D).children.get(0x1F3FB).entry.index);
    }

    @Test
    public void missingCodePointsFailAndAMissingListIsEmpty() {
        IllegalStateException failure = assertThrows(IllegalStateException.class,
                () -> new MessagingHandler(new MetadataTable(metadata(new int[] {0x1F600}))));
        assertEquals("invalid metadata codepoint length", failure.getMessage());

        MessagingHandler empty = new MessagingHandler(new MetadataTable(metadata((int[][]) null)));
        assertEquals(0, ((char[]) empty.secondary).length);
        assertEquals(0, ((TrieNode) empty.holder).children.size());
    }

    /** Items {id, code points...} in the root's field 6; null leaves it out. */
    static ByteBuffer metadata(int[]... entries) {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int list = 0;
        if (entries != null) {
            int[] items = new int[entries.length];
            for (int i = 0; i < entries.length; i++) {
                // The vector holds length - 1 four-byte ints, because index 0 is the id.
                // FlatBuffers writes back to front, so the loop adds the last code point first and
                // stops before the id.
                builder.startVector(4, entries[i].length - 1, 4);
                for (int j = entries[i].length - 1; j > 0; j--) {
                    builder.addInt(entries[i][j]);
                }
                int codepoints = builder.endVector();
                // Slot 0 holds the id and slot 6 the code points. With default 0, the builder
                // leaves out a zero id.
                builder.startTable(7);
                builder.addInt(0, entries[i][0], 0);
                builder.addOffset(6, codepoints, 0);
                items[i] = builder.endTable();
            }
            list = builder.createVectorOfTables(items);
        }
        // Slot 1 sits at vtable offset 4 + 2 * 1 = 6, which is the root's field 6 in the javadoc.
        builder.startTable(2);
        if (entries != null) {
            builder.addOffset(1, list, 0);
        }
        builder.finish(builder.endTable());
        return builder.dataBuffer();
    }
}
