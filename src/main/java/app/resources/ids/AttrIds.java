/*
 * Holds attribute resource ids as public static int fields: some are literal numbers and some are
 * copied from com.cylanix.skillgames.R.attr when the class initializes. None is final, so each
 * read returns whatever the field holds at that moment, and none can serve as a switch case label.
 */
package app.resources.ids;

/**
 * Abstract with only static members, so new AttrIds() does not compile and the fields are read
 * through the class name.
 */
public abstract class AttrIds {

    // region "Attribute ids"

    public static int attr_7f040081 = 2130968705;

    public static int attr_7f0400c9 = 2130968777;

    public static int attr_7f040281 = 2130969217;

    public static int attr_7f040282 = 2130969218;

    public static int attr_7f040283 = 2130969219;

    public static int attr_7f040287 = 2130969223;

    public static int attr_7f040289 = 2130969225;

    public static int attr_7f0404a4 = 2130969764;

    public static int attr_7f040748 = 2130970440;

    public static int attr_7f040749 = 2130970441;

    // endregion

    // region "Formation view attributes"

    public static int badgeBackgroundColor = com.cylanix.skillgames.R.attr.fdBadgeBackgroundColor;

    /**
     * The disabled badge color is its own R attribute, apart from badgeBackgroundColor. The field
     * name drops the fd prefix of the R name it copies.
     */
    public static int badgeBackgroundColorDisabled = com.cylanix.skillgames.R.attr.fdBadgeBackgroundColorDisabled;

    public static int badgeTextColor = com.cylanix.skillgames.R.attr.fdBadgeTextColor;

    public static int badgeTextColorDisabled = com.cylanix.skillgames.R.attr.fdBadgeTextColorDisabled;

    // endregion

    // region "Modal presenter attributes"

    public static int seamlessHeaderBackground = com.cylanix.skillgames.R.attr.modalSeamlessHeaderBackground;

    public static int seamlessTitleColor = com.cylanix.skillgames.R.attr.modalSeamlessTitleColor;

    public static int seamlessActionColor = com.cylanix.skillgames.R.attr.modalSeamlessActionColor;

    public static int headerBackground = com.cylanix.skillgames.R.attr.modalHeaderBackground;

    public static int headerContentColor = com.cylanix.skillgames.R.attr.modalHeaderContentColor;

    public static int destructiveTextColor = com.cylanix.skillgames.R.attr.modalDestructiveTextColor;

    /**
     * Shares its name with StyleIds.defaultTextColor, which holds a style id rather than an
     * attribute id. Qualify it by class wherever both are in scope.
     */
    public static int defaultTextColor = com.cylanix.skillgames.R.attr.modalDefaultTextColor;

    // endregion
}
