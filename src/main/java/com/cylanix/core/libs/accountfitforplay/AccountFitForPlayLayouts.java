package com.cylanix.core.libs.accountfitforplay;

/**
 * Resource identifiers of this library.
 */
public abstract class AccountFitForPlayLayouts {
    /**
     * This field is not final, so callers read its current value, not a compile-time copy.
     */
    public static int fitForPlayLayoutRoot = 2131231032;
}
