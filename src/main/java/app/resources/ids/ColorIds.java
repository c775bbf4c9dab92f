package app.resources.ids;

/**
 * The suffix is the value in hex: 0x7f060114 is 2131099924.
 */
public abstract class ColorIds {

    // region "Color ids"

    public static int color_7f060114 = 2131099924;

    // endregion
}
