/*
 * Contract for scheduling device data collection per trigger event, with a mandatory and optional
 * batch reporting through separate callbacks and a queued long-running track reporting through
 * onDone.
 */
package com.velvetec.devicedata2.core.workers;

import android.support.annotation.NonNull;

import com.velvetec.internal.TriggerEvent;

public interface DeviceDataCollectionWorkerProvider {

    void enqueue(@NonNull TriggerEvent contents, @NonNull CompletionListener completionListener) throws Exception;

    void enqueueLongRunning(@NonNull TriggerEvent contents, @NonNull CompletionListener completionListener);

    void cancel(@NonNull TriggerEvent contents);

    void dequeue(@NonNull TriggerEvent contents);

    TriggerEvent getCurrentContents();

    /**
     * Every callback defaults to a no-op, so callers override only what they need.
     */
    interface CompletionListener {

        default void onMandatoryDone() {

        }

        default void onOptionalDone() {

        }

        default void onDone() {

        }
    }
}
