/*
 * Casts an Object to WindowInsetsAnimation.Callback, throwing ClassCastException when it is
 * another type.
 */
package com.cylanix.skillgames.rn.unity;

import android.view.WindowInsetsAnimation;

public abstract class InsetsAnimationCallbackCast {
    public static WindowInsetsAnimation.Callback asInsetsAnimationCallback(Object callback) {
        return (WindowInsetsAnimation.Callback) callback;
    }
}
