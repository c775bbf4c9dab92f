package com.velvetec.provider.base;

/** Called once when one work request has finished (succeeded, failed or cancelled); the result is its WorkInfo. */
public interface WorkDoneListener {
    void onWorkDone(Object result);
}
