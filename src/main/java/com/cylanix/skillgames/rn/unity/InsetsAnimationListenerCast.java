/*
 * Casts an Object to WindowInsetsAnimationControlListener; null passes through and other types
 * throw ClassCastException.
 */
package com.cylanix.skillgames.rn.unity;

import android.view.WindowInsetsAnimationControlListener;

public abstract class InsetsAnimationListenerCast {
    public static WindowInsetsAnimationControlListener asInsetsAnimationControlListener(Object listener) {
        return (WindowInsetsAnimationControlListener) listener;
    }
}
