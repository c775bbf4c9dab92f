/*
 * Creates FuturePost instances for callers that need a fresh one.
 */
package com.cylanix.android.awsdkutils.eventbus;

public interface EventBusFactory {
    FuturePost create();
}
