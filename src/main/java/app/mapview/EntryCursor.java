package app.mapview;

public final class EntryCursor extends SetCursorBase {
    public EntryCursor(NodeTable nodeTable) {
        // Every one of the eight slots yields whole entries as NodeEntry pairs.
        super(nodeTable, new NodeIterator[]{new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator(), new EntryNodeIterator()});
    }
}
