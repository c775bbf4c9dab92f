/*
 * Holds two style resource ids as non-final public static ints.
 */
package com.cylanix.libs.prirovo;

public abstract class StyleIds {
    public static int styleFirst = 2131755008;
    public static int styleSecond = 2131755009;
}
