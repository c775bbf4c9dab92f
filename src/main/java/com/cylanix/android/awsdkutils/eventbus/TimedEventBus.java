/*
 * Adds delayed, tagged scheduling and removal by tag to sticky buses.
 */
package com.cylanix.android.awsdkutils.eventbus;

public interface TimedEventBus extends StickyEventBus2 {
    FuturePost schedule(Object event, long delay, String tag);

    void removeTag(String tag);
}
