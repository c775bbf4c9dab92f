package app.resources.ids;

/**
 * The hex suffix equals the value, so 0x7f0d0061 is 2131558497. Edit both together, or the name no
 * longer matches the number it holds.
 */
public abstract class LayoutIds {

    // region "Layout ids"

    public static int layout_7f0d0061 = 2131558497;

    public static int layout_7f0d0072 = 2131558514;

    public static int layout_7f0d0073 = 2131558515;

    public static int layout_7f0d0074 = 2131558516;

    public static int layout_7f0d0075 = 2131558517;

    public static int layout_7f0d0076 = 2131558518;

    public static int layout_7f0d0077 = 2131558519;

    public static int layout_7f0d0078 = 2131558520;

    public static int layout_7f0d0079 = 2131558521;

    public static int layout_7f0d007a = 2131558522;

    public static int layout_7f0d007b = 2131558523;

    public static int layout_7f0d007c = 2131558524;

    /**
     * Suffixes 7d and 7e are skipped, so the values jump from 2131558524 to 2131558527.
     */
    public static int layout_7f0d007f = 2131558527;

    public static int layout_7f0d0080 = 2131558528;

    public static int layout_7f0d0081 = 2131558529;

    public static int layout_7f0d0083 = 2131558531;

    // endregion
}
