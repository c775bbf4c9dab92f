/*
 * Counts down completions of mandatory collection requests, one instance per request. Under the
 * owner's lock each completion decrements mandatoryPending, fires onMandatoryDone at zero or
 * below, and clears the owner's active event once the mandatory and optional counters are both
 * exhausted.
 */
package com.velvetec.devicedata2.core.workers;

import com.velvetec.provider.base.WorkDoneListener;

final class MandatoryCompletionListener implements WorkDoneListener {
    private DeviceDataCollectionWorkerProvider.CompletionListener callback;
    private DeviceDataCollectionWorkerProviderImpl owner;

    MandatoryCompletionListener(DeviceDataCollectionWorkerProviderImpl owner, DeviceDataCollectionWorkerProvider.CompletionListener callback) {
        this.owner = owner;
        this.callback = callback;

    }

    @Override
    public final void onWorkDone(Object result) {
        synchronized (owner.lock) {
            int result2 = owner.mandatoryPending.decrementAndGet();

            if (result2 <= 0) {
                callback.onMandatoryDone();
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
