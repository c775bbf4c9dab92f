/*
 * Iterates the keys of a mutable persistent-map builder. It gives the base iterator eight
 * KeyNodeIterator instances, one for each depth of its node path.
 */
package app.mapview;

public final class KeyCursor extends kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderBaseIterator {
    public KeyCursor(kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder builder) {
        super(builder, new kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator[]{new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator(), new KeyNodeIterator()});
    }
}
