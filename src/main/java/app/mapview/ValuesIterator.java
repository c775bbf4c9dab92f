package app.mapview;

public final class ValuesIterator extends SetCursorBase {
    public ValuesIterator(NodeTable nodeTable) {
        // Every one of the eight slots yields values from the given table.
        super(nodeTable, new NodeIterator[]{new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator()});
    }
}
