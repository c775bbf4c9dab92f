package app.mapview;

import app.internal.Checks;

import java.util.Map;

public final class EntryNodeIterator extends NodeIterator {
    @Override
    public Map.Entry next() {
        Checks.verify(expectedModCount());
        // Keys and values alternate, so from index 4 this returns nodes[4] and nodes[5].
        setIndex(index() + 2);
        return new NodeEntry(nodes()[index() - 2], nodes()[index() - 1]);
    }
}
