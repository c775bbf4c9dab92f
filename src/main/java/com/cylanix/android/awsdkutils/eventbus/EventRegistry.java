package com.cylanix.android.awsdkutils.eventbus;

/**
 * Implementations decide what register and post do with the passed object.
 */
public interface EventRegistry {
    void register(Object subscriber);

    void post(Object event);
}
