package app.mapview;

import kotlinx.collections.immutable.implementations.immutableMap.MapEntry;
import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator;

/**
 * An entry handed out while a map builder is iterated: setting its value writes through to the
 * builder by way of the iterator that produced it.
 */
final class BoundEntry extends MapEntry {
    private final PersistentHashMapBuilderEntriesIterator owner;
    private Object value;

    BoundEntry(PersistentHashMapBuilderEntriesIterator owner, Object key, Object value) {
        super(key, value);
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        Object previous = value;
        value = newValue;
        owner.setValue(getKey(), newValue);
        return previous;
    }
}
