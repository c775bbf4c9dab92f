/*
 * Declares initialize and release hooks, neither of which takes arguments or returns a result.
 */
package com.cylanix.libs.prirovo;

public interface HubLifecycle {
    void initialize();

    void release();
}
