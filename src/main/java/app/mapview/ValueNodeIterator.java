/*
 * Returns only the value of each pair, the slot after its key; index 0 becomes 2 and returns
 * buffer[1].
 */
package app.mapview;


public final class ValueNodeIterator extends kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator {
    @Override
    public Object next() {
        assert hasNextKey();
        setIndex(getIndex() + 2);
        return getBuffer()[getIndex() - 1];
    }
}
