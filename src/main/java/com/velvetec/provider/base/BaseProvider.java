package com.velvetec.provider.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.lang.ref.WeakReference;
import java.util.UUID;

/** Base of the SDK's job providers: holds the context weakly and tells a callback when a job has finished. */
public abstract class BaseProvider<T> {
    protected final WeakReference<Context> contextHolder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected BaseProvider(Context context) {
        this.contextHolder = new WeakReference<>(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Watches the work with this id; false when there is no context left or the id is not a work id. */
    protected boolean registerCallback(String jobId, final JobCallback callback) {
        Context context = contextHolder.get();
        if (context == null || jobId == null) {
            return false;
        }
        final UUID id;
        try {
            id = UUID.fromString(jobId);
        } catch (IllegalArgumentException e) {
            return false;
        }
        final LiveData<WorkInfo> info = WorkManager.getInstance(context).getWorkInfoByIdLiveData(id);
        // LiveData is observed on the main thread only.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                info.observeForever(new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        if (workInfo != null && workInfo.getState().isFinished()) {
                            info.removeObserver(this);
                            callback.onFinished(workInfo);
                        }
                    }
                });
            }
        });
        return true;
    }
}
