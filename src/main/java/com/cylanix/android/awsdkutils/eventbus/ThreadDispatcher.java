/*
 * Runs a Runnable on whatever thread its implementation chooses.
 */
package com.cylanix.android.awsdkutils.eventbus;

public interface ThreadDispatcher {
    void execute(Runnable runnable);
}
