package app.mapview;

import java.util.Map;

/**
 * Like EntryNodeIterator, but each entry also carries the owning map.
 */
public final class BoundEntryIterator extends kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator {
    private final kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator map;

    public BoundEntryIterator(kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator nodeMap) {
        this.map = nodeMap;
    }

    @Override
    public Map.Entry next() {
        assert hasNextKey();
        // Steps by two, so from 6 the key is nodes[6] and the value is nodes[7].
        setIndex(getIndex() + 2);
        return new BoundEntry(this.map, getBuffer()[getIndex() - 2], getBuffer()[getIndex() - 1]);
    }
}
