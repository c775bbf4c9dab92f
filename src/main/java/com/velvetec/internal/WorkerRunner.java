/*
 * Runs one stored work item: it loads the WorkSpec, builds a Worker by reflection from the spec's
 * class name, moves the row to RUNNING, may wait out the initial delay, calls doWork and writes
 * the outcome back. Success releases BLOCKED dependents that are ready, failure cascades FAILED
 * through all transitive dependents, and retry returns the item to ENQUEUED for rescheduling.
 * interrupt can be called from another thread; it shares the interrupted flag and the recorded
 * thread with run, which checks the flag before starting and again after the delay.
 */
package com.velvetec.internal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.velvetec.platform.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class WorkerRunner implements Runnable {
    private final Context appContext;
    private int attemptCount = 0;
    private final String workId;
    private final WorkDatabase workDatabase;
    /**
     * Written by interrupt on another thread and read by run, hence volatile.
     */
    private volatile boolean interrupted;
    private WeakReference<Thread> workerThread;
    private com.velvetec.platform.workmanager.Worker worker;
    private WorkSpec workSpec;
    private final List<String> workTags;

    public static final class Builder {
        Context appContext;
        WorkDatabase workDatabase;
        String workId;

        public Builder(@NonNull Context context, @NonNull WorkDatabase workDatabase, @NonNull String workId) {
            this.appContext = context.getApplicationContext();
            this.workDatabase = workDatabase;
            this.workId = workId;
        }

        public final WorkerRunner build() {
            return new WorkerRunner(this);
        }
    }

    WorkerRunner(@NonNull Builder builder) {
        this.appContext = builder.appContext;
        this.workId = builder.workId;
        this.workDatabase = builder.workDatabase;
        // Tags are read once at construction and reused for the WorkerParameters of every attempt.
        this.workTags = this.workDatabase.getTagsForWork(this.workId);
    }

    /**
     * Only an ENQUEUED row may start. If the state changed meanwhile, for example through
     * cancellation, nothing is written and the count stays the same.
     */
    private boolean tryMarkRunning() {
        if (this.workDatabase.getState(this.workId) != WorkInfo.State.ENQUEUED) {
            return false;
        }
        this.workDatabase.setState(WorkInfo.State.RUNNING, this.workId);
        this.attemptCount++;
        return true;
    }

    /**
     * Does nothing when the item has already finished. Otherwise it records FAILED with the
     * failure's output, then walks dependents breadth first through a queue, failing each one that
     * is not CANCELLED; the walk continues past cancelled dependents into their own dependents.
     */
    private void markFailed(com.velvetec.platform.workmanager.Worker.Result.Failure failure) {
        if (!this.workDatabase.getState(this.workId).isFinished()) {
            this.workDatabase.setOutput(this.workId, WorkInfo.State.FAILED, failure.getOutputData());
            ArrayList dependents = new ArrayList<>(this.workDatabase.getDependentWorkIds(this.workId));
            while (!dependents.isEmpty()) {
                String dependentId = (String) dependents.remove(0);
                if (this.workDatabase.getState(dependentId) != WorkInfo.State.CANCELLED) {
                    this.workDatabase.setState(WorkInfo.State.FAILED, dependentId);
                }
                dependents.addAll(this.workDatabase.getDependentWorkIds(dependentId));
            }
        }
    }

    /**
     * The class must be a Worker subclass with a (Context, WorkerParameters) constructor. A
     * missing class or any reflection error is logged and yields null, which run treats as
     * failure.
     */
    private com.velvetec.platform.workmanager.Worker createWorker(@NonNull String className, @NonNull WorkerParameters workerParameters) {
        Class cls;
        try {
            cls = Class.forName(className).asSubclass(com.velvetec.platform.workmanager.Worker.class);
        } catch (ClassNotFoundException e) {
            Logger.log(e, "An error occurred while createWorker. Details: {0}.", e.getMessage());
            e.printStackTrace();
            return null;
        }
        try {
            return (com.velvetec.platform.workmanager.Worker) cls.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(this.appContext, workerParameters);
        } catch (Exception e) {
            Logger.log(e, "An error occurred while createWorker. Details: {0}.", e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public final void interrupt(boolean stopWorker) {
        try {
            this.interrupted = true;
            if (stopWorker) {
                com.velvetec.platform.workmanager.Worker currentWorker = this.worker;
                if (currentWorker != null) {
                    currentWorker.stop();
                    // After the worker is stopped, its thread is interrupted, which breaks a
                    // pending initial-delay wait.
                    Thread thread = this.workerThread.get();
                    if (thread != null && thread.isAlive()) {
                        thread.interrupt();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e, "An error occurred while interrupt. Details: {0}.", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        this.workerThread = new WeakReference<>(Thread.currentThread());
        if (!this.interrupted) {
            this.workSpec = this.workDatabase.getWorkSpec(this.workId);
            if (this.workSpec != null && this.workSpec.state == WorkInfo.State.ENQUEUED) {
                // A worker is built once per runner, and again only after a Retry has cleared it.
                if (this.worker == null) {
                    DataMerger dataMerger = new DataMergeRequest();
                    List<Data> inputs = new ArrayList<>();
                    // The spec's own input comes first, followed by the inputs from
                    // getInputsForWork, before DataMergeRequest combines them.
                    inputs.add(this.workSpec.input);
                    inputs.addAll(this.workDatabase.getInputsForWork(this.workId));
                    Data mergedInput = dataMerger.mergeInputData(inputs);
                    // attemptCount is read before tryMarkRunning increments it, so the first
                    // attempt passes 0.
                    WorkerParameters workerParameters = new WorkerParameters(UUID.fromString(this.workId), mergedInput, this.workTags, this.attemptCount);
                    this.worker = createWorker(this.workSpec.workerClassName, workerParameters);
                }
                com.velvetec.platform.workmanager.Worker currentWorker = this.worker;
                // A Worker instance runs only once; a null or already used worker fails the item
                // and its dependents.
                if (currentWorker == null || currentWorker.isUsed()) {
                    markFailed(new com.velvetec.platform.workmanager.Worker.Result.Failure());
                    return;
                }
                this.worker.setUsed();
                if (tryMarkRunning()) {
                    // Waits only on the first attempt and only when the delay is positive. For
                    // example, an initialDelay of 5000 waits about 5 seconds when attemptCount is
                    // 1 and does not wait on attempt 2. An interrupt during the wait is logged,
                    // and execution goes on to the flag check.
                    if (!(this.workSpec.initialDelay <= 0 || this.attemptCount > 1)) {
                        try {
                            synchronized (this) {
                                wait(this.workSpec.initialDelay);
                            }
                        } catch (Exception e) {
                            Logger.log(e, "An error occurred while delay a worker. Details: {0}.", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    // If interrupt arrived in the meantime, doWork is skipped and no result is
                    // written.
                    if (!this.interrupted) {
                        com.velvetec.platform.workmanager.Worker.Result result;
                        try {
                            result = this.worker.doWork();
                        } catch (RuntimeException e) {
                            Logger.log(e, "An error occurred while doWork. Details: {0}.", e.getMessage());
                            e.printStackTrace();
                            result = new com.velvetec.platform.workmanager.Worker.Result.Failure();
                        }
                        if (result instanceof com.velvetec.platform.workmanager.Worker.Result.Success) {
                            com.velvetec.platform.workmanager.Worker.Result.Success success = (com.velvetec.platform.workmanager.Worker.Result.Success) result;
                            // If the item has already finished, for example because it was
                            // cancelled during doWork, the success output is not written.
                            if (!this.workDatabase.getState(this.workId).isFinished()) {
                                this.workDatabase.setOutput(this.workId, WorkInfo.State.SUCCEEDED, success.getOutputData());
                                for (String dependentId : this.workDatabase.getDependentWorkIds(this.workId)) {
                                    // Only direct dependents are checked. Each one still BLOCKED
                                    // for which isReadyToRun holds is moved to ENQUEUED and
                                    // started.
                                    if (this.workDatabase.getState(dependentId) == WorkInfo.State.BLOCKED && this.workDatabase.isReadyToRun(dependentId)) {
                                        this.workDatabase.setState(WorkInfo.State.ENQUEUED, dependentId);
                                        WorkManagerImpl.getInstance().startWork(dependentId);
                                    }
                                }
                            }
                        } else if (result instanceof com.velvetec.platform.workmanager.Worker.Result.Failure) {
                            markFailed((com.velvetec.platform.workmanager.Worker.Result.Failure) result);
                        } else if ((result instanceof com.velvetec.platform.workmanager.Worker.Result.Retry) && !this.workDatabase.getState(this.workId).isFinished()) {
                            this.workDatabase.setState(WorkInfo.State.ENQUEUED, this.workId);
                            this.worker = null;
                            WorkManagerImpl.getInstance().rescheduleWork(this.workId);
                        }
                    }
                }
            }
        }
    }
}
