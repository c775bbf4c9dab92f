/*
 * A singleton that exposes one static raw ConcurrentHashMap. Every caller of getSubscriptions gets
 * that same mutable map, so their changes are shared.
 */
package com.cylanix.android.awsdkutils.eventbus;

import java.util.concurrent.ConcurrentHashMap;

final class SubscriptionRegistry {
    public static final SubscriptionRegistry INSTANCE = new SubscriptionRegistry();
    private static final ConcurrentHashMap subscriptions = new ConcurrentHashMap<>();

    private SubscriptionRegistry() {
    }

    public final ConcurrentHashMap getSubscriptions() {
        return subscriptions;
    }
}
