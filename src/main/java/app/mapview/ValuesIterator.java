/*
 * Iterates the values of an immutable persistent hash map, starting from its root trie node. It
 * gives the base iterator eight ValueNodeIterator instances, one for each depth of its path.
 */
package app.mapview;

public final class ValuesIterator extends kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBaseIterator {
    public ValuesIterator(kotlinx.collections.immutable.implementations.immutableMap.TrieNode nodeTable) {
        super(nodeTable, new kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator[]{new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator()});
    }
}
