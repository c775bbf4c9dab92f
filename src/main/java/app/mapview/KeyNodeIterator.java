/*
 * Returns only the key of each pair in a node buffer and skips the value slot.
 */
package app.mapview;


public final class KeyNodeIterator extends kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator {
    @Override
    public Object next() {
        assert hasNextKey();
        setIndex(getIndex() + 2);
        return getBuffer()[getIndex() - 2];
    }
}
