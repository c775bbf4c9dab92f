@file:JvmName("ViewExtensions")

package com.telrofen.welcome_sdk.commons.extensions

import android.os.SystemClock
import android.view.View

private const val DOUBLE_CLICK_WINDOW_MS = 1000L

/** Disables the view for a second after each click, so a double tap triggers one action. */
fun View.preventDoubleClick() {
    val clickedAt = SystemClock.elapsedRealtime()
    isEnabled = false
    postDelayed({ isEnabled = true }, DOUBLE_CLICK_WINDOW_MS - (SystemClock.elapsedRealtime() - clickedAt))
}
