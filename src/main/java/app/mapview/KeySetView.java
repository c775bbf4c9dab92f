package app.mapview;

import app.collections.ImmutableSet;

import java.util.Iterator;

/**
 * Read-only key view that holds the map itself; nothing is copied.
 */
public final class KeySetView extends kotlin.collections.k_2 implements ImmutableSet {
    private final NodeMap map;

    public KeySetView(NodeMap map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    /**
     * There is one key per entry, so the size is the map's size.
     */
    @Override
    public int d() {
        return this.map.size();
    }

    /**
     * Each call walks the map's node table afresh.
     */
    @Override
    public Iterator iterator() {
        return new KeySetIterator(this.map.nodeTable());
    }
}
