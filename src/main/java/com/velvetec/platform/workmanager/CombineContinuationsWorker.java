/*
 * A worker that succeeds at once and returns its input data unchanged as output.
 */
package com.velvetec.platform.workmanager;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CombineContinuationsWorker extends Worker {

    public CombineContinuationsWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        // Returning the input as output lets work that depends on this one read the same values.
        return Result.success(this.getInputData());
    }
}
