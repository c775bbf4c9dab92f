/*
 * Presents a persistent hash map's values as an immutable collection, with membership and size
 * taken from the map. Size equals the map's entry count, so a repeated value is counted once for
 * each entry that holds it.
 */
package app.mapview;

import app.collections.ImmutableCollection;

import java.util.Iterator;

public final class ValuesView extends kotlin.collections.AbstractCollection implements ImmutableCollection {
    private final kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap map;

    public ValuesView(kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object value) {
        return this.map.containsValue(value);
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        return new ValuesIterator(this.map.getNode$kotlinx_collections_immutable());
    }
}
