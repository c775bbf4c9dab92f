package com.velvetec.internal;

import android.content.Context;

/** Holds the application context the SDK's loggers and workers use; set when the client starts. */
public final class ContextProvider {
    private static volatile Context context;

    private ContextProvider() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value == null ? null : (value.getApplicationContext() != null ? value.getApplicationContext() : value);
    }
}
