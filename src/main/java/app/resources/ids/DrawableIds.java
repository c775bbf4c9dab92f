/*
 * Holds drawable resource ids: sixteen literal ids and a group copied from
 * com.cylanix.skillgames.R.drawable when the class initializes. The fields are public, static and
 * non-final, so all callers share one value per field and read it at run time instead of having it
 * inlined by the compiler.
 */
package app.resources.ids;

/**
 * Abstract with no instance members, so its ids are read through the class name.
 */
public abstract class DrawableIds {

    // region "Drawable ids"

    public static int drawable_7f0801cf = 2131231183;

    public static int drawable_7f0801d3 = 2131231187;

    public static int drawable_7f0801d7 = 2131231191;

    public static int drawable_7f0801db = 2131231195;

    /**
     * Starts five consecutive ids, 2131231251 to 2131231255. Like the rest of the region they
     * appear in ascending order.
     */
    public static int drawable_7f080213 = 2131231251;

    public static int drawable_7f080214 = 2131231252;

    public static int drawable_7f080215 = 2131231253;

    public static int drawable_7f080216 = 2131231254;

    public static int drawable_7f080217 = 2131231255;

    public static int drawable_7f080425 = 2131231781;

    /**
     * Starts another consecutive run, 2131232263 through 2131232267, before the region closes with
     * 2131232414.
     */
    public static int drawable_7f080607 = 2131232263;

    public static int drawable_7f080608 = 2131232264;

    public static int drawable_7f080609 = 2131232265;

    public static int drawable_7f08060a = 2131232266;

    public static int drawable_7f08060b = 2131232267;

    public static int drawable_7f08069e = 2131232414;

    // endregion

    // region "Formation view drawables"

    public static int progressDisabled = com.cylanix.skillgames.R.drawable.fd_progress_disabled;

    /**
     * Each progress state has its own R drawable, named fd_progress_ followed by the state word
     * the field name ends with.
     */
    public static int progressImportant = com.cylanix.skillgames.R.drawable.fd_progress_important;

    public static int progressInfo = com.cylanix.skillgames.R.drawable.fd_progress_info;

    public static int progressPositive = com.cylanix.skillgames.R.drawable.fd_progress_positive;

    public static int progressWarning = com.cylanix.skillgames.R.drawable.fd_progress_warning;

    public static int tagBackground = com.cylanix.skillgames.R.drawable.fd_tag_background;

    public static int badgeBackground = com.cylanix.skillgames.R.drawable.fd_badge_background;

    public static int bannerInfoIcon = com.cylanix.skillgames.R.drawable.fd_banner_info;

    public static int bannerCloseIcon = com.cylanix.skillgames.R.drawable.fd_banner_close;

    /**
     * Checkbox state backgrounds and checkbox marks are separate R drawables, one field each. The
     * StyleableIds checkbox indices of similar names are attribute indices, not drawables.
     */
    public static int checkboxUnchecked = com.cylanix.skillgames.R.drawable.fd_checkbox_unchecked;

    public static int checkboxChecked = com.cylanix.skillgames.R.drawable.fd_checkbox_checked;

    public static int checkboxDisabled = com.cylanix.skillgames.R.drawable.fd_checkbox_disabled;

    public static int checkboxCheckmark = com.cylanix.skillgames.R.drawable.fd_checkbox_checkmark;

    public static int checkboxIndeterminate = com.cylanix.skillgames.R.drawable.fd_checkbox_indeterminate;

    /**
     * These dropdown and bg_ fields keep underscore names, unlike the rest of the region. Two of
     * them copy R drawables with shorter names: background_dropdown_item_top_grey_stroke reads
     * fd_dropdown_item_top_grey, and bg_white_stroke_no_margins reads fd_bg_white_stroke.
     */
    public static int background_dropdown_item_top = com.cylanix.skillgames.R.drawable.fd_dropdown_item_top;

    public static int background_dropdown_item_top_grey_stroke = com.cylanix.skillgames.R.drawable.fd_dropdown_item_top_grey;

    public static int background_dropdown_item_bottom = com.cylanix.skillgames.R.drawable.fd_dropdown_item_bottom;

    public static int bg_white = com.cylanix.skillgames.R.drawable.fd_bg_white;

    public static int bg_white_stroke_no_margins = com.cylanix.skillgames.R.drawable.fd_bg_white_stroke;

    // endregion
}
