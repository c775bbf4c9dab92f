package com.salesforce.android.smi.ui.internal.common.domain

import android.os.Build

object SdkVersionChecker {
    private val sdkInt = Build.VERSION.SDK_INT
    /**
     * invokeByVersion compares against this copy, not against Build directly.
     */
    private var currentSdk = sdkInt
    const val maxSdkVersion = 8

    // Runs whenSupported if the device SDK is at least requiredSdk, otherwise the fallback.
    suspend fun <T> invokeByVersion(requiredSdk: Int, whenSupported: suspend () -> T, otherwise: suspend () -> T): T {
        // An equal level counts as supported: requiredSdk 26 on an SDK 26 device runs
        // whenSupported.
        if (currentSdk >= requiredSdk) {
            return whenSupported.invoke()
        }
        return otherwise.invoke()
    }
}
