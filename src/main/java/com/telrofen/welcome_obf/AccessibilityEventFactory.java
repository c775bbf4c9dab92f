/*
 * Builds a new AccessibilityEvent by direct construction on each newEvent call.
 */
package com.telrofen.welcome_obf;

import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityEventFactory {
    public static AccessibilityEvent newEvent() {
        return new AccessibilityEvent();
    }
}
