package app.mapview;

import app.internal.Checks;

public final class KeyNodeIterator extends NodeIterator {
    @Override
    public Object next() {
        Checks.verify(expectedModCount());
        // Slots alternate key and value, so stepping by two from 4 returns nodes[4].
        setIndex(index() + 2);
        return nodes()[index() - 2];
    }
}
