package com.velvetec.devicedata2.core.workers;

import com.velvetec.internal.TriggerEvent;

/** A long-running collection waiting for its turn: the event and who is told when it is done. */
final class PendingRequest {
    private final TriggerEvent triggerEvent;
    private final DeviceDataCollectionWorkerProvider.CompletionListener completionListener;

    PendingRequest(TriggerEvent triggerEvent, DeviceDataCollectionWorkerProvider.CompletionListener completionListener) {
        this.triggerEvent = triggerEvent;
        this.completionListener = completionListener;
    }

    TriggerEvent getTriggerEvent() {
        return triggerEvent;
    }

    DeviceDataCollectionWorkerProvider.CompletionListener getCompletionListener() {
        return completionListener;
    }
}
