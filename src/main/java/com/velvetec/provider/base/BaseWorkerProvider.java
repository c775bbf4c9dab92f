/*
 * Adds two things to BaseProvider: a listener wrapper over registerCallback, and cancelling unique
 * work by name. Both go through the weakly held context, so once that context is collected nothing
 * is registered or cancelled.
 */
package com.velvetec.provider.base;

import android.content.Context;

import androidx.work.WorkManager;

import java.lang.ref.WeakReference;

/** Base of the providers that schedule workers: tells a listener when each request is done, cancels unique work. */
public abstract class BaseWorkerProvider<T> extends BaseProvider<T> {
    protected final WeakReference<Context> contextReference;

    protected BaseWorkerProvider(Context context) {
        super(context);
        // The same weak reference as the base class's field, not a second one.
        this.contextReference = contextHolder;
    }

    /**
     * Returns registerCallback's answer. It is false when the context is gone or workId is not a
     * UUID, and then the listener is never called.
     */
    protected boolean workDone(String workId, final WorkDoneListener listener) {
        return registerCallback(workId, new JobCallback() {
            @Override
            public void onFinished(Object object) {
                listener.onWorkDone(object);
            }
        });
    }

    protected void cancelUniqueWork(String uniqueName) {
        Context context = contextReference.get();
        // With the context collected, the cancel is silently skipped.
        if (context != null) {
            WorkManager.getInstance(context).cancelUniqueWork(uniqueName);
        }
    }
}
