package app.mapview;

import app.internal.Checks;

import java.util.Map;

/**
 * Like EntryNodeIterator, but each entry also carries the owning map.
 */
public final class BoundEntryIterator extends NodeIterator {
    private final EntryOwner map;

    public BoundEntryIterator(EntryOwner nodeMap) {
        this.map = nodeMap;
    }

    @Override
    public Map.Entry next() {
        Checks.verify(expectedModCount());
        // Steps by two, so from 6 the key is nodes[6] and the value is nodes[7].
        setIndex(index() + 2);
        return new BoundEntry(this.map, nodes()[index() - 2], nodes()[index() - 1]);
    }
}
