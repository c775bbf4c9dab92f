/*
 * Maps a ThreadType to the dispatcher that runs work on that thread.
 */
package com.cylanix.android.awsdkutils.eventbus;

public interface DispatcherProvider {
    ThreadDispatcher getDispatcher(ThreadType threadType);
}
