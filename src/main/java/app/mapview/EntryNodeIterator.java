/*
 * Returns each key/value pair of one trie node's buffer as a MapEntry; at index 0 it returns
 * buffer[0] and buffer[1] and leaves the index at 2.
 */
package app.mapview;


import java.util.Map;

public final class EntryNodeIterator extends kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator {
    @Override
    public Map.Entry next() {
        assert hasNextKey();
        setIndex(getIndex() + 2);
        return new kotlinx.collections.immutable.implementations.immutableMap.MapEntry(getBuffer()[getIndex() - 2], getBuffer()[getIndex() - 1]);
    }
}
