package com.telrofen.welcome_obf

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** Capture screens ask it whether a screen reader runs (then auto capture waits for the user). */
class CaptureStateHolder(private val accessibilityManager: AccessibilityManager, private val context: Context) {
    val isScreenReaderOn: Boolean
        get() = accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}
