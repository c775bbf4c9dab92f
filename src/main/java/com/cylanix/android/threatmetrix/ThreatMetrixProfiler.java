package com.cylanix.android.threatmetrix;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ThreatMetrixProfiler {
    boolean isSupported(Context context);

    /**
     * onResult takes one argument, onDone none; check isSupported separately.
     */
    void profile(Context context, Function1 onResult, Function0 onDone);
}
