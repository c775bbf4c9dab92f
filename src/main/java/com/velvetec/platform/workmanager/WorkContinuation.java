/*
 * Abstract chain of work that can be started, stopped, cancelled, enqueued, watched as live work
 * infos, extended with one-time requests and merged with other chains; subclasses supply every
 * behaviour except the two concrete helpers.
 */
package com.velvetec.platform.workmanager;

import android.support.annotation.NonNull;

import com.velvetec.internal.LiveDataSupport.LiveData;
import com.velvetec.internal.WorkInfo;

import java.util.Collections;
import java.util.List;

public abstract class WorkContinuation {

    public abstract boolean startWorkContinuation();

    public abstract boolean stopWorkContinuation();

    public abstract boolean cancelWorkContinuation();

    public abstract boolean isRunning();

    public abstract void enqueue();

    abstract public LiveData<List<WorkInfo>> getWorkInfosLiveData();

    public abstract WorkContinuation then(@NonNull List<OneTimeWorkRequest> work);

    public final WorkContinuation then(@NonNull OneTimeWorkRequest work) {
        // Wraps the request in a one-element list and hands it to the list overload.
        return then(Collections.singletonList(work));
    }

    public static WorkContinuation combine(@NonNull List<WorkContinuation> continuations) {
        // Take the first continuation and call the abstract combine method on it.
        WorkContinuation first = continuations.get(0);
        // The first continuation merges the whole list, itself included; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        return first.combineWith(continuations);

    }

    protected abstract WorkContinuation combineWith(@NonNull List<WorkContinuation> continuations);

}
