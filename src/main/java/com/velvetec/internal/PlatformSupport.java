package com.velvetec.internal;

import android.os.Build;

/** What the running Android version offers. */
public final class PlatformSupport {
    private PlatformSupport() {
    }

    /** Location.setElapsedRealtimeNanos came with API 17. */
    public static boolean hasElapsedRealtimeNanos() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
