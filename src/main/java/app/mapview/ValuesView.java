package app.mapview;

import app.collections.ImmutableCollection;

import java.util.Iterator;

/**
 * Values view that holds the map itself, not a copy.
 */
public final class ValuesView extends kotlin.collections.b_2 implements ImmutableCollection {
    private final NodeMap map;

    public ValuesView(NodeMap map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    /**
     * Duplicate values count once per entry, so this always equals the map size.
     */
    @Override
    public int d() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        return new ValuesIterator(this.map.nodeTable());
    }
}
