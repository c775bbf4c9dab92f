/*
 * Holds two view resource ids as non-final public static ints.
 */
package com.cylanix.libs.prirovo;

public abstract class ViewIds {
    public static int viewPrimary = 2131362215;
    public static int viewSecondary = 2131362524;
}
