package app.mapview;

import app.internal.Checks;

public final class ValueNodeIterator extends NodeIterator {
    @Override
    public Object next() {
        Checks.verify(expectedModCount());
        // Values sit at odd slots, so from index 4 this returns nodes[5].
        setIndex(index() + 2);
        return nodes()[index() - 1];
    }
}
