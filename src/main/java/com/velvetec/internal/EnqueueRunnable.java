/*
 * Saves a chain of work continuations in the work database and starts the ENQUEUED work it
 * produced. enqueueRecursively inserts any parent not yet enqueued before the continuation itself,
 * so the parent's WorkSpecs exist when a child looks them up as prerequisites. enqueueCore sets
 * each new spec's state from its prerequisites, applies the unique-name policy, and writes the
 * specs, dependencies, tags and names.
 */
package com.velvetec.internal;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velvetec.platform.logger.Logger;

import java.util.List;
import java.util.Set;

public final class EnqueueRunnable implements Runnable {
    private final WorkContinuationImpl workContinuation;

    public EnqueueRunnable(@NonNull WorkContinuationImpl workContinuation) {
        this.workContinuation = workContinuation;
    }

    private boolean enqueueSelf() {
        return enqueueRecursively(this.workContinuation);
    }

    /**
     * The continuation is marked enqueued whatever enqueueCore returns, so a later pass over the
     * chain skips it.
     */
    private static boolean enqueueWork(@NonNull WorkContinuationImpl continuation) {
        Set prerequisiteIds = WorkContinuationImpl.collectIds(continuation);
        boolean enqueued = enqueueCore(continuation.getWorkManagerImpl(), continuation.getWorkRequests(), (String[]) prerequisiteIds.toArray(new String[0]), continuation.getName(), continuation.getExistingWorkPolicy());
        continuation.markEnqueued();
        return enqueued;
    }

    /**
     * Returns true when a name was replaced or an inserted spec stayed ENQUEUED. Returns false,
     * with nothing inserted, when a prerequisite has no WorkSpec or when KEEP finds unfinished
     * work under the name.
     */
    private static boolean enqueueCore(@NonNull WorkManagerImpl workManagerImpl, @NonNull List<? extends com.velvetec.platform.workmanager.WorkRequest> requests, String[] prerequisiteIds, String name, @NonNull ExistingWorkPolicy policy) {
        boolean hasPrerequisites = prerequisiteIds != null && prerequisiteIds.length > 0;
        WorkDatabase workDatabase = workManagerImpl.getWorkDatabase();
        boolean allSucceeded = true;
        boolean anyFailed = false;
        boolean anyCancelled = false;
        if (hasPrerequisites) {
            for (String prerequisiteId : prerequisiteIds) {
                WorkSpec workSpec = workManagerImpl.getWorkDatabase().getWorkSpec(prerequisiteId);
                if (workSpec == null) {
                    return false;
                }
                WorkInfo.State state = workSpec.state;
                allSucceeded &= state == WorkInfo.State.SUCCEEDED;
                if (state == WorkInfo.State.FAILED) {
                    anyFailed = true;
                } else if (state == WorkInfo.State.CANCELLED) {
                    anyCancelled = true;
                }
            }
        }
        boolean needsScheduling = false;
        // The name policy applies only to work without prerequisites; named work that has
        // prerequisites is just recorded under the name further down.
        if (!TextUtils.isEmpty(name) && !hasPrerequisites) {
            List<String> workIdsWithName = workDatabase.getWorkIdsWithName(name);
            if (!workIdsWithName.isEmpty()) {
                // Any policy other than KEEP runs StateUpdateRunnable for the name, deletes its
                // rows and counts as needing scheduling. Under KEEP, when every existing entry is
                // finished, the new work is added beside the old entries.
                if (policy != ExistingWorkPolicy.KEEP) {
                    new StateUpdateRunnable(workManagerImpl, name).run();
                    workDatabase.deleteWorkByName(name);
                    needsScheduling = true;
                } else {
                    // Existing unfinished work with this name is kept.
                    for (String existingId : workIdsWithName) {
                        WorkInfo.State state = workDatabase.getState(existingId);
                        if (state != null && !state.isFinished()) {
                            return false;
                        }
                    }
                }
            }
        }
        for (com.velvetec.platform.workmanager.WorkRequest workRequest : requests) {
            WorkSpec workSpec = workRequest.getWorkSpec();
            // FAILED outranks CANCELLED, which outranks BLOCKED. Prerequisites SUCCEEDED,
            // CANCELLED and FAILED give FAILED, while SUCCEEDED and RUNNING give BLOCKED. When all
            // prerequisites succeeded, the request keeps its own state.
            if (hasPrerequisites && !allSucceeded) {
                if (anyFailed) {
                    workSpec.state = WorkInfo.State.FAILED;
                } else if (anyCancelled) {
                    workSpec.state = WorkInfo.State.CANCELLED;
                } else {
                    workSpec.state = WorkInfo.State.BLOCKED;
                }
            }
            if (workSpec.state == WorkInfo.State.ENQUEUED) {
                needsScheduling = true;
            }
            workDatabase.insertWorkSpec(workSpec);
            if (hasPrerequisites) {
                // Every request depends on every prerequisite, so two prerequisites and three
                // requests give six rows.
                for (String prerequisiteId : prerequisiteIds) {
                    workDatabase.insertDependency(prerequisiteId, workRequest.getStringId());
                }
            }
            for (String tag : workRequest.getTags()) {
                workDatabase.insertWorkTag(tag, workRequest.getStringId());
            }
            if (!TextUtils.isEmpty(name)) {
                workDatabase.insertWorkName(name, workRequest.getStringId());
            }
        }
        return needsScheduling;
    }

    /**
     * The result is true if any level reported work needing scheduling.
     */
    private static boolean enqueueRecursively(@NonNull WorkContinuationImpl continuation) {
        List<WorkContinuationImpl> parents = continuation.getParents();
        boolean enqueued = false;
        if (parents != null) {
            for (WorkContinuationImpl parent : parents) {
                if (!parent.isEnqueued()) {
                    enqueued |= enqueueRecursively(parent);
                }
            }
        }
        return enqueueWork(continuation) | enqueued;
    }

    @Override
    public final void run() {
        try {
            // The cycle exception is caught and logged by the catch below like any other error,
            // instead of being propagated.
            if (!this.workContinuation.hasCycles()) {
                if (enqueueSelf()) {
                    WorkManagerImpl workManagerImpl = this.workContinuation.getWorkManagerImpl();
                    // Only ENQUEUED ids are started here; work inserted as BLOCKED, FAILED or
                    // CANCELLED is not started.
                    for (String workId : workManagerImpl.getWorkDatabase().getWorkIds(this.workContinuation.getId())) {
                        if (workManagerImpl.getWorkDatabase().getState(workId) == WorkInfo.State.ENQUEUED) {
                            workManagerImpl.startWork(workId);
                        }
                    }
                    return;
                }
                return;
            }
            throw new IllegalStateException(String.format("WorkContinuation has cycles (%s)", this.workContinuation));
        } catch (Throwable e) {
            Logger.log(e, "An error occurred while EnqueueRunnable. Details: {0}.", e.getMessage());
            e.printStackTrace();
        }
    }
}
