/*
 * Declares a single no-argument initialize method with no return value.
 */
package com.cylanix.core.libs.velbevo;

public interface VelbeVoOwner {
    void initialize();
}
