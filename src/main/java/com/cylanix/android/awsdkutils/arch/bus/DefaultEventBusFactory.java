/*
 * Implements EventBusFactory by building a new FuturePost on each create call, so no two calls
 * return the same instance.
 */
package com.cylanix.android.awsdkutils.arch.bus;

import com.cylanix.android.awsdkutils.eventbus.EventBusFactory;
import com.cylanix.android.awsdkutils.eventbus.FuturePost;

public final class DefaultEventBusFactory implements EventBusFactory {
    @Override // com.cylanix.android.awsdkutils.eventbus.EventBusFactory
    public FuturePost create() {
        return new FuturePost();
    }
}
