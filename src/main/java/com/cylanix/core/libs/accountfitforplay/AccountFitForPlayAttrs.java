package com.cylanix.core.libs.accountfitforplay;

/**
 * Resource identifiers of this library.
 */
public abstract class AccountFitForPlayAttrs {
    /**
     * These fields are not final, so they are read at run time instead of being inlined;
     * reassigning one changes every later lookup.
     */
    public static int fitForPlayAttrPrimary = 2130771980;
    public static int fitForPlayAttrSecondary = 2130771981;
    public static int fitForPlayAttrTertiary = 2130771982;
}
