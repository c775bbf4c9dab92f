package app.resources.ids;

/**
 * Each suffix is the value in hex, so 0x7f120054 is 2131886164.
 */
public abstract class StringIds {

    // region "String ids"

    public static int string_7f120054 = 2131886164;

    public static int string_7f1200a9 = 2131886249;

    public static int string_7f1200de = 2131886302;

    public static int string_7f1200df = 2131886303;

    public static int string_7f1200e4 = 2131886308;

    public static int string_7f120139 = 2131886393;

    // endregion
}
