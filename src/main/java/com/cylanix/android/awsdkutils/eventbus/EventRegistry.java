package com.cylanix.android.awsdkutils.eventbus;

/**
 * Implementations decide what register and unregister do with the passed object.
 */
public interface EventRegistry {
    void register(Object obj);

    void unregister(Object obj);
}
