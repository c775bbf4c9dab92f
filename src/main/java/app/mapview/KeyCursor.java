package app.mapview;

public final class KeyCursor extends ArrayCursorBase {
    public KeyCursor(NodeMapBuilder builder) {
        // Every one of the eight slots yields keys, never values.
        super(builder, new NodeIterator[]{new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator()});
    }
}
