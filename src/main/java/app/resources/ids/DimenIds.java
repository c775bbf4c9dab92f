/*
 * Holds dimension resource ids: a block of literal ids, a block copied from
 * com.cylanix.skillgames.R.dimen at class initialization, and one modal padding id outside both
 * regions. The fields are mutable and are not compile-time constants, so their values are read
 * from the fields at run time.
 */
package app.resources.ids;

/**
 * Abstract with only static fields, so new DimenIds() does not compile and each id is read through
 * the class name.
 */
public abstract class DimenIds {

    // region "Dimension ids"

    public static int dimen_7f070053 = 2131165267;

    public static int dimen_7f070054 = 2131165268;

    public static int dimen_7f070055 = 2131165269;

    public static int dimen_7f070056 = 2131165270;

    /**
     * Breaks the consecutive run 2131165267 to 2131165270 above it. The literal values in this
     * region stay in ascending order.
     */
    public static int dimen_7f07005d = 2131165277;

    public static int dimen_7f070545 = 2131166533;

    public static int dimen_7f070546 = 2131166534;

    public static int dimen_7f07054a = 2131166538;

    public static int dimen_7f07054c = 2131166540;

    // endregion

    // region "Formation view dimensions"

    public static int avatarSizeXSmall = com.cylanix.skillgames.R.dimen.fd_avatar_size_xsmall;

    public static int avatarSizeSmall = com.cylanix.skillgames.R.dimen.fd_avatar_size_small;

    public static int avatarSizeLarge = com.cylanix.skillgames.R.dimen.fd_avatar_size_large;

    public static int avatarSizeXLarge = com.cylanix.skillgames.R.dimen.fd_avatar_size_xlarge;

    public static int floatingBannerCornerRadius = com.cylanix.skillgames.R.dimen.fd_floating_banner_corner_radius;

    public static int pillGroupPadding = com.cylanix.skillgames.R.dimen.fd_pill_group_padding;

    public static int pillSpacing = com.cylanix.skillgames.R.dimen.fd_pill_spacing;

    /**
     * Copies an R dimension whose name has a tag prefix that the field name drops. verticalPadding
     * below does the same with fd_tag_vertical_padding.
     */
    public static int compactHorizontalPadding = com.cylanix.skillgames.R.dimen.fd_tag_compact_horizontal_padding;

    public static int tagSpacing = com.cylanix.skillgames.R.dimen.fd_tag_spacing;

    public static int verticalPadding = com.cylanix.skillgames.R.dimen.fd_tag_vertical_padding;

    public static int helperPaddingTop = com.cylanix.skillgames.R.dimen.fd_helper_padding_top;

    public static int helperPaddingBottom = com.cylanix.skillgames.R.dimen.fd_helper_padding_bottom;

    // endregion

    public static int titleHorizontalPadding = com.cylanix.skillgames.R.dimen.modal_title_horizontal_padding;
}
