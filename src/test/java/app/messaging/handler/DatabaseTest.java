/*
 * Robolectric tests for database pieces reached through MessagingHandler. They cover a tree of
 * TreeEntry nodes that is attached, walked and pruned, childAfter lookups that lay pending writes
 * over a cached server node, and a logger with a minimum level and a message prefix. BY_NAME
 * orders keyed nodes by key name. node builds a CachedNode whose children hold their own names as
 * values.
 */
package app.messaging.handler;

import static org.junit.Assert.*;

import dbcore.*;
import dbsnapshot.*;
import dbutil.TreeEntry;
import java.util.*;
import levels.Ordinals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import support.Delegate;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    static final NodeKey A = new NodeKey("a");
    static final NodeKey B = new NodeKey("b");
    static final NodePath AB = new NodePath(A).child(B);
    static final NodeOrder BY_NAME = (x, y) -> x.key.name.compareTo(y.key.name);

    @Test
    public void treeAttachesWalksAndPrunes() {
        MessagingHandler root = new MessagingHandler(null, null, new TreeEntry(), 3);
        // subTree walks to a/b, yet the root's children stay empty until a value is set and
        // updateParents links the nodes in.
        MessagingHandler ab = root.subTree(AB);
        assertTrue(((TreeEntry) root.holder).children.isEmpty());
        ((TreeEntry) ab.holder).value = "v";
        ab.updateParents();

        List<String> visited = new ArrayList<>();
        // Passing true includes the root itself; the visits go root, a, then a/b, each path
        // followed by the argument x.
        root.forEachDescendant(new LogTarget("x", (dbcore.EventDispatcher) (node, arg) -> visited.add(node.getPath() + "" + arg)), true);
        assertEquals(List.of("[]x", "[a]x", "[a, b]x"), visited);
        assertEquals(AB, root.subTree(AB).getPath());
        // toString prints tab-indented lines: <anon> for the unnamed root, then each level's value
        // and children.
        assertEquals("<anon>\n\tvalue: null\n\ta:\n\t\tvalue: null\n\t\tb:\n\t\t\tvalue: v\n", root.toString());

        ((TreeEntry) ab.holder).value = null;
        // Clearing the only value and updating the parents removes the now empty a/b and a
        // entries, leaving an empty root.
        ab.updateParents();
        assertTrue(((TreeEntry) root.holder).children.isEmpty());
        assertEquals(NodePath.EMPTY, root.getPath());
    }

    @Test
    public void childAfterLaysPendingWritesOverTheServerCache() {
        // The server cache holds children a, c and e; the write below adds d under path a.
        CachedNode server = node("a", "c", "e");
        WriteStore store = new WriteStore();
        ((dbcore.MergedWrite) store.writes).writes.put(new NodePath(A).child(new NodeKey("d")), new CachedNode(4));
        // The write reference is scoped to path a, so the write at a/d shows up as child d.
        Delegate writeRef = new Delegate(store, new NodePath(A));
        MessagingHandler source = new MessagingHandler(writeRef, new Delegate(server, null), null, 34);
        // Ordered by name, the child after c is the pending d, not e from the cache.
        assertEquals("d", source.childAfter(BY_NAME, keyed("c"), false).key.name);
        // Nothing follows e, so the result is null.
        assertNull(source.childAfter(BY_NAME, keyed("e"), false));
        // With true the search runs backwards, so the child before c is a.
        assertEquals("a", source.childAfter(BY_NAME, keyed("c"), true).key.name);
    }

    @Test
    public void completeWriteShadowsTheCacheAndNothingGivesNull() {
        WriteStore store = new WriteStore();
        // With no writes and a null server cache there are no children, so childAfter gives null.
        MessagingHandler bare = new MessagingHandler(new Delegate(store, new NodePath(A)), new Delegate(null, null), null, 34);
        assertNull(bare.childAfter(BY_NAME, keyed("a"), false));
        ((dbcore.MergedWrite) store.writes).writes.put(NodePath.EMPTY, new CachedNode(null).with(new NodePath(A), node("x", "z")));
        MessagingHandler shadowed = new MessagingHandler(new Delegate(store, new NodePath(A)), null, node("a", "c", "y"), 34);
        assertEquals("z", shadowed.childAfter(BY_NAME, keyed("x"), false).key.name);
    }

    @Test
    public void loggerHonoursTheMinimumLevelAndPrefix() {
        // With minimum level DEBUG every call is logged under the tag Persistence, each message
        // led by the prefix and a dash.
        MessagingHandler logger = new MessagingHandler(new LogTarget(Ordinals.DEBUG, null), "Persistence", "prefix", 35);
        // Arguments are formatted into the message, so n=%d with 3 becomes n=3; a null throwable
        // adds nothing.
        logger.debug("n=%d", null, 3);
        logger.debug("failed", new RuntimeException("boom"));
        // With no arguments the text is not formatted, so the bare percent sign survives.
        logger.warn("100%");
        logger.error("bad", new IllegalStateException("trace"));
        List<String> logs = new ArrayList<>();
        // Only the first line of each stack trace is kept; item.type is the Android log priority:
        // 3 for debug, 5 for warn, 6 for error.
        ShadowLog.getLogsForTag("Persistence").forEach(item -> logs.add(item.type + " " + item.msg.split("\n\tat")[0]));
        // A throwable adds a newline and its class and message after the text.
        assertEquals(List.of("3 prefix - n=3", "3 prefix - failed\njava.lang.RuntimeException: boom", "5 prefix - 100%",
                "6 prefix - bad\njava.lang.IllegalStateException: trace"), logs);

        // Minimum INFO suppresses debug, and a null prefix leaves messages unchanged, so only bare
        // appears.
        MessagingHandler quiet = new MessagingHandler(new LogTarget(Ordinals.INFO, null), "Quiet", null, 35);
        assertFalse(quiet.logsDebug());
        quiet.debug("hidden", null);
        quiet.warn("bare");
        assertEquals("bare", ShadowLog.getLogsForTag("Quiet").get(0).msg);
    }

    /**
     * Builds an unnamed CachedNode whose children are keyed by each name and hold that name as
     * value.
     */
    static CachedNode node(String... children) {
        CachedNode node = new CachedNode(null);
        for (String child : children) {
            node.children.put(new NodeKey(child), new CachedNode(child));
        }
        return node;
    }

    /**
     * A keyed node with a null value, used only as the position to search from.
     */
    static KeyedNode keyed(String name) {
        return new KeyedNode(new NodeKey(name), null);
    }
}
