package com.velvetec.internal;

import android.content.Context;

import com.velvetec.boundary.worker.BoundaryPreloadWorker;

/**
 * Hands the SDK's workers what they work on. No boundary preloader stands in the SDK's component graph
 * (OdinGrpcOdinBlockingV2Stub): until one is provided the boundary worker has no target and reports failure.
 */
public final class WorkerInjector {
    private static volatile WorkerInjector instance;

    private volatile Object boundaryPreloader;

    private WorkerInjector() {
    }

    public static WorkerInjector from(Context context) {
        WorkerInjector current = instance;
        if (current == null) {
            synchronized (WorkerInjector.class) {
                if (instance == null) {
                    instance = new WorkerInjector();
                }
                current = instance;
            }
        }
        return current;
    }

    public void inject(BoundaryPreloadWorker worker) {
        worker.setTarget(boundaryPreloader);
    }
}
