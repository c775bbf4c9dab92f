/*
 * Counts down completions of optional collection requests, one instance per request. Under the
 * owner's lock each completion decrements optionalPending, fires onOptionalDone at zero or below,
 * and clears the active event only when mandatory work has also finished.
 */
package com.velvetec.devicedata2.core.workers;

import com.velvetec.provider.base.WorkDoneListener;

final class OptionalCompletionListener implements WorkDoneListener {
    private DeviceDataCollectionWorkerProvider.CompletionListener callback;
    private DeviceDataCollectionWorkerProviderImpl owner;

    OptionalCompletionListener(DeviceDataCollectionWorkerProviderImpl owner, DeviceDataCollectionWorkerProvider.CompletionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onWorkDone(Object result) {
        synchronized (owner.lock) {
            int result2 = owner.optionalPending.decrementAndGet();

            if (result2 <= 0) {
                callback.onOptionalDone();
            }

            if (
                owner.mandatoryPending.get() <= 0
                && owner.optionalPending.get() <= 0
            ) {
                owner.resetActive(null);
            }
        }
    }
}
