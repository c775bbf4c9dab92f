package com.cylanix.core.libs.velbevo;

/**
 * Resource identifiers of this library.
 */
public abstract class VelbeVoLayouts {
    /**
     * These fields are not final, so they are not constants and cannot be used as switch case
     * labels.
     */
    public static int velbeVoLayoutDialog = 2131558429;
    public static int velbeVoLayoutSheet = 2131558500;
}
