/*
 * Iterates the entries of an immutable persistent hash map, starting from its root trie node. It
 * gives the base iterator eight EntryNodeIterator instances, one for each depth of the path it
 * tracks.
 */
package app.mapview;

public final class EntryCursor extends kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBaseIterator {
    public EntryCursor(kotlinx.collections.immutable.implementations.immutableMap.TrieNode nodeTable) {
        super(nodeTable, new kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator[]{new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator()});
    }
}
