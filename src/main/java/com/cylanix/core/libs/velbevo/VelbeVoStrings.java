package com.cylanix.core.libs.velbevo;

/**
 * Resource identifiers of this library.
 */
public abstract class VelbeVoStrings {
    /**
     * These fields are not final, so code can compare against them with if statements but not
     * switch cases.
     */
    public static int velbeVoStringTitle = 2131886245;
    public static int velbeVoStringMessage = 2131886559;
}
