package com.velvetec.provider.base;

/** Called once when the job a provider registered for has finished; the object is its final WorkInfo. */
public interface JobCallback {
    void onFinished(Object object);
}
