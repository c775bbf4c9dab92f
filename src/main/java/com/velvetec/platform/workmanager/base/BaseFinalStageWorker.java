/*
 * A worker that logs its id and input data, then succeeds with that same input as its output.
 */
package com.velvetec.platform.workmanager.base;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.WorkerParameters;
import com.velvetec.platform.logger.PlatformLogger;
import androidx.work.Worker;

public class BaseFinalStageWorker extends Worker {

    public BaseFinalStageWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        PlatformLogger.info("BaseFinalStageWorker with jobID : "+this.getId()+" and Data :"+this.getInputData());
        // Passing the input through keeps its values available to anything reading this work's
        // output.
        return Result.success(this.getInputData());
    }
}
