/*
 * Walks one trie node's buffer, where each key sits directly before its value. It returns each
 * key/value pair as a BoundEntry that also holds the builder's entries iterator passed to the
 * constructor.
 */
package app.mapview;

import java.util.Map;

/**
 * Like EntryNodeIterator, but each entry also carries the owning builder iterator.
 */
public final class BoundEntryIterator extends kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator {
    private final kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator owner;

    public BoundEntryIterator(kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator owner) {
        this.owner = owner;
    }

    @Override
    public Map.Entry next() {
        assert hasNextKey();
        // The index moves past the pair before the pair is read, so the key is at index-2 and the
        // value at index-1; index 4 becomes 6 and returns buffer[4] and buffer[5].
        setIndex(getIndex() + 2);
        return new BoundEntry(this.owner, getBuffer()[getIndex() - 2], getBuffer()[getIndex() - 1]);
    }
}
