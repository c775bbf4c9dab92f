/*
 * Iterates the values of a mutable persistent-map builder. It gives the base iterator eight
 * ValueNodeIterator instances, one for each depth of the node path it tracks.
 */
package app.mapview;

public final class ValueCursor extends kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderBaseIterator {
    public ValueCursor(kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder builder) {
        super(builder, new kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator[]{new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator(), new ValueNodeIterator()});
    }
}
