/*
 * Checks whether profiling is supported for a Context, then profiles. One Kotlin callback receives
 * a Location and another signals completion.
 */
package com.cylanix.android.threatmetrix;

import android.content.Context;
import android.location.Location;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public interface ThreatMetrixProfiler {
    boolean isSupported(Context context);

    void profile(Context context, Function1<? super Location, Unit> onResult, Function0<Unit> onDone);
}
