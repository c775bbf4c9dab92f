/*
 * Start and stop control, an active check, and dispatching of event objects.
 */
package com.cylanix.core.libs.account.react;

public interface LifecycleBridge {
    boolean isActive();

    void start();

    void stop();

    void dispatch(Object event);
}
