package app.mapview;

public final class KeySetIterator extends SetCursorBase {
    /**
     * Walks the given node table, and every slot yields keys.
     */
    public KeySetIterator(NodeTable nodeTable) {
        super(nodeTable, new NodeIterator[]{new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator()});
    }
}
