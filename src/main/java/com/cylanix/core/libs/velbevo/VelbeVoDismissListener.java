/*
 * Declares a single no-argument dismiss callback that returns nothing.
 */
package com.cylanix.core.libs.velbevo;

public interface VelbeVoDismissListener {
    void dismiss();
}
