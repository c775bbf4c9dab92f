package app.mapview;

public final class ValueCursor extends ArrayCursorBase {
    public ValueCursor(NodeMapBuilder builder) {
        // Every one of the eight slots yields values, never keys.
        super(builder, new NodeIterator[]{new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator()});
    }
}
