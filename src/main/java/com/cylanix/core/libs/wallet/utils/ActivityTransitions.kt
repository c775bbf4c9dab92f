/*
 * Turns off activity transition animations, using the per-activity override on SDK 34 and later
 * and the deprecated pending-transition call below that.
 */
package com.cylanix.core.libs.wallet.utils

import android.app.Activity
import android.os.Build

/**
 * Overrides the activity transition animations in a backwards compatible manner.
 */
fun Activity.overrideTransition() {
    val r = if (sdkVersionProvider() >= 34) {
        runCatching {
            newTransitionOverride(this)
        }
    } else {
        Result.success(legacyTransitionOverride(this))
    }
    // Only the SDK 34 branch can fail; if its call throws, the legacy override runs instead.
    if (r.isFailure) {
        legacyTransitionOverride(this)
    }
}

private var sdkVersionProvider: () -> Int = { Build.VERSION.SDK_INT }

private var newTransitionOverride: (Activity) -> Unit = { activity ->
    activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0, 0)
}

@Suppress("Deprecation")
private var legacyTransitionOverride: (Activity) -> Unit = { activity ->
    activity.overridePendingTransition(0, 0)
}
