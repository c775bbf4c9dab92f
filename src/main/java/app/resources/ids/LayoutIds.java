/*
 * Holds layout resource ids: sixteen literal ids and a group copied from
 * com.cylanix.skillgames.R.layout at class initialization. Each is exposed as a public, non-final
 * static int that callers read by name at run time.
 */
package app.resources.ids;

/**
 * Abstract with only static fields, so the ids are read through the class name rather than an
 * instance.
 */
public abstract class LayoutIds {

    // region "Layout ids"

    public static int layout_7f0d0061 = 2131558497;

    /**
     * From here the literal ids run consecutively up to 2131558524, then jump to 2131558527 and
     * continue in ascending order.
     */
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

    public static int layout_7f0d007f = 2131558527;

    public static int layout_7f0d0080 = 2131558528;

    public static int layout_7f0d0081 = 2131558529;

    public static int layout_7f0d0083 = 2131558531;

    // endregion

    // region "Formation view layouts"

    public static int imageRow = com.cylanix.skillgames.R.layout.formation_image_row;

    public static int dataChunk = com.cylanix.skillgames.R.layout.formation_data_chunk;

    public static int colorSwatch = com.cylanix.skillgames.R.layout.formation_color_swatch;

    /**
     * Shares its name with StyleIds.badge and ViewIds.badge, which hold a style id and a view id.
     * These are three different resources despite the common name.
     */
    public static int badge = com.cylanix.skillgames.R.layout.formation_badge;

    public static int avatar = com.cylanix.skillgames.R.layout.formation_avatar;

    public static int iconCard = com.cylanix.skillgames.R.layout.formation_icon_card;

    public static int iconTextCard = com.cylanix.skillgames.R.layout.formation_icon_text_card;

    public static int badgeCard = com.cylanix.skillgames.R.layout.formation_badge_card;

    public static int scrollRow = com.cylanix.skillgames.R.layout.formation_scroll_row;

    public static int dropdownItem = com.cylanix.skillgames.R.layout.formation_dropdown_item;

    public static int splitTag = com.cylanix.skillgames.R.layout.formation_split_tag;

    public static int rangeSlider = com.cylanix.skillgames.R.layout.formation_range_slider;

    public static int inputCard = com.cylanix.skillgames.R.layout.formation_input_card;

    /**
     * Has the same name as StyleableIds.dateField, which is a styleable array. This field holds a
     * layout id.
     */
    public static int dateField = com.cylanix.skillgames.R.layout.formation_date_field;

    public static int dropdownField = com.cylanix.skillgames.R.layout.formation_dropdown_field;

    /**
     * Named like StyleIds.accordion. This field is the layout, copied from formation_accordion.
     */
    public static int accordion = com.cylanix.skillgames.R.layout.formation_accordion;

    // endregion
}
