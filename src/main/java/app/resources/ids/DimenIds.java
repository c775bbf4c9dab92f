package app.resources.ids;

/**
 * Each suffix is its value in hex. Consecutive suffixes give consecutive values, so 7f070053 is
 * 2131165267 and 7f070054 is 2131165268.
 */
public abstract class DimenIds {

    // region "Dimension ids"

    public static int dimen_7f070053 = 2131165267;

    public static int dimen_7f070054 = 2131165268;

    public static int dimen_7f070055 = 2131165269;

    public static int dimen_7f070056 = 2131165270;

    public static int dimen_7f07005d = 2131165277;

    public static int dimen_7f070545 = 2131166533;

    public static int dimen_7f070546 = 2131166534;

    public static int dimen_7f07054a = 2131166538;

    public static int dimen_7f07054c = 2131166540;

    // endregion
}
