/*
 * Presents a persistent hash map's keys as an immutable set. Membership and size come straight
 * from the map, and each iterator call starts a new KeySetIterator at the map's current root node.
 */
package app.mapview;

import app.collections.ImmutableSet;

import java.util.Iterator;

public final class KeySetView extends kotlin.collections.AbstractSet implements ImmutableSet {
    private final kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap map;

    public KeySetView(kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        return new KeySetIterator(this.map.getNode$kotlinx_collections_immutable());
    }
}
