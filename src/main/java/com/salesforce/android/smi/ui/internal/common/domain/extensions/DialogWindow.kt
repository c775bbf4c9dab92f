package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.view.View
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Returns the [DialogWindowProvider] hosting this view, if any.
 */
internal fun View.findDialogHost(): DialogWindowProvider? {
    // Only the direct parent is checked; a host further up the tree is not found.
    return parent as? DialogWindowProvider
}

/**
 * Sets the dim in the window.
 *
 * @param [dim] 1.0f indicates full dim, 0f is none
 * @return WindowInsetsControllerCompat for the current host, or null if there is none
 */
internal fun View.setDialogDimAmount(dim: Float = 1f): WindowInsetsControllerCompat? {
    // Always takes the activityContentVisible = false branch for the bars and the value passed to
    // e.
    return applyDialogWindowStyle(activityContentVisible = false, dimAmount = dim)
}

/**
 * Sets the window flags for the current host of this view.
 *
 * Returns null when this view is not hosted by a [DialogWindowProvider].
 *
 * @param activityContentVisible - selects how the [WindowInsetsCompat.Type.statusBars]
 * and [WindowInsetsCompat.Type.navigationBars] are handled
 *
 * @param dimAmount - the dim amount in the window, 1f indicates full dim (pitch black), 0f indicates no dim
 *
 */
private fun View.applyDialogWindowStyle(
    activityContentVisible: Boolean,
    dimAmount: Float
): WindowInsetsControllerCompat? {
    // Returns null when there is no dialog host or the host has no window. The dim is applied
    // before the insets controller is touched.
    return findDialogHost()?.window?.let { window ->
        window.setDimAmount(dimAmount)
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            // Status and navigation bars always get the same call, chosen by the single flag.
            if (activityContentVisible) {
                show(WindowInsetsCompat.Type.statusBars())
                show(WindowInsetsCompat.Type.navigationBars())
            } else {
                hide(WindowInsetsCompat.Type.statusBars())
                hide(WindowInsetsCompat.Type.navigationBars())
            }
            setSystemBarsBehavior(
                if (activityContentVisible) 1 else 2
            )
        }
    }
}
