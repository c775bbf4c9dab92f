/*
 * Adds getting, posting and removing sticky events, keyed by class, to EventRegistry.
 */
package com.cylanix.android.awsdkutils.eventbus;

public interface StickyEventBus2 extends EventRegistry {
    Object getSticky(Class cls);

    void postSticky(Object event);

    void removeSticky(Class cls);
}
