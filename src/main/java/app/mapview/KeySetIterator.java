/*
 * Iterates the keys of an immutable persistent hash map, starting from its root trie node. It
 * gives the base iterator eight KeyNodeIterator instances, one for each depth of its path.
 */
package app.mapview;

public final class KeySetIterator extends kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBaseIterator {
    public KeySetIterator(kotlinx.collections.immutable.implementations.immutableMap.TrieNode nodeTable) {
        super(nodeTable, new kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator[]{new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator()});
    }
}
