/*
 * Reports three fixed capability flags, all true, and whether the device runs Android 10 (API 29)
 * or later.
 */
package com.velvetec.internal;

import android.os.Build;

public final class RiskSentryRiskSentryStreamRequestOrBuilder {

    public static boolean isAvailable() {
        return true;
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isReady() {
        return true;
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
