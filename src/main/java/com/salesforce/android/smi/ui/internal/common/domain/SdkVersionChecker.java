package com.salesforce.android.smi.ui.internal.common.domain;

import android.os.Build;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SdkVersionChecker {
    public static final SdkVersionChecker instance = new SdkVersionChecker();
    private static final int sdkInt = Build.VERSION.SDK_INT;
    /**
     * invokeByVersion compares against this copy, not against Build directly.
     */
    private static int currentSdk = sdkInt;
    public static final int maxSdkVersion = 8;

    private SdkVersionChecker() {
    }

    // Runs whenSupported if the device SDK is at least requiredSdk, otherwise the fallback.
    public final Object invokeByVersion(int requiredSdk, Function1 whenSupported, Function1 otherwise, Continuation continuation) {
        // An equal level counts as supported: requiredSdk 26 on an SDK 26 device runs
        // whenSupported.
        if (currentSdk >= requiredSdk) {
            return whenSupported.invoke(continuation);
        }
        return otherwise.invoke(continuation);
    }
}
