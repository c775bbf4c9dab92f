/*
 * Holds three mutable static int resource ids, named by theme role.
 */
package app.resources;

public abstract class ThemeResources {
    public static int themeBase = 2131886316;
    public static int themeAccent = 2131886318;
    public static int themeOverlay = 2131886338;
}
