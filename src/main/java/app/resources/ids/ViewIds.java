/*
 * Holds view id resources as public static int fields: forty-five literal ids, then a group copied
 * from com.cylanix.skillgames.R.id when the class initializes. No field is final, so values are
 * read from the fields at run time rather than inlined where they are used.
 */
package app.resources.ids;

/**
 * Abstract with only static members, so new ViewIds() does not compile and the ids are read
 * through the class name.
 */
public abstract class ViewIds {

    // region "Id ids"

    public static int id_7f0a005b = 2131361883;

    /**
     * 2131361963 and 2131361964 are consecutive. The region keeps its literal values in ascending
     * order throughout.
     */
    public static int id_7f0a00ab = 2131361963;

    public static int id_7f0a00ac = 2131361964;

    public static int id_7f0a00fe = 2131362046;

    public static int id_7f0a0116 = 2131362070;

    public static int id_7f0a01b1 = 2131362225;

    public static int id_7f0a01ca = 2131362250;

    public static int id_7f0a01dc = 2131362268;

    public static int id_7f0a01de = 2131362270;

    public static int id_7f0a0256 = 2131362390;

    public static int id_7f0a02c1 = 2131362497;

    public static int id_7f0a02db = 2131362523;

    public static int id_7f0a0306 = 2131362566;

    public static int id_7f0a0316 = 2131362582;

    public static int id_7f0a0318 = 2131362584;

    public static int id_7f0a031c = 2131362588;

    /**
     * Starts three consecutive ids, 2131362598 to 2131362600.
     */
    public static int id_7f0a0326 = 2131362598;

    public static int id_7f0a0327 = 2131362599;

    public static int id_7f0a0328 = 2131362600;

    public static int id_7f0a038d = 2131362701;

    public static int id_7f0a03b0 = 2131362736;

    public static int id_7f0a03b7 = 2131362743;

    /**
     * Two consecutive triples start here: 2131362794 to 2131362796, then 2131362802 to 2131362804.
     */
    public static int id_7f0a03ea = 2131362794;

    public static int id_7f0a03eb = 2131362795;

    public static int id_7f0a03ec = 2131362796;

    public static int id_7f0a03f2 = 2131362802;

    public static int id_7f0a03f3 = 2131362803;

    public static int id_7f0a03f4 = 2131362804;

    public static int id_7f0a04ae = 2131362990;

    public static int id_7f0a04c2 = 2131363010;

    public static int id_7f0a053f = 2131363135;

    public static int id_7f0a0564 = 2131363172;

    /**
     * Starts the longest consecutive run in the region: twelve ids from 2131363222 to 2131363233.
     */
    public static int id_7f0a0596 = 2131363222;

    public static int id_7f0a0597 = 2131363223;

    public static int id_7f0a0598 = 2131363224;

    public static int id_7f0a0599 = 2131363225;

    public static int id_7f0a059a = 2131363226;

    public static int id_7f0a059b = 2131363227;

    public static int id_7f0a059c = 2131363228;

    public static int id_7f0a059d = 2131363229;

    public static int id_7f0a059e = 2131363230;

    public static int id_7f0a059f = 2131363231;

    public static int id_7f0a05a0 = 2131363232;

    public static int id_7f0a05a1 = 2131363233;

    /**
     * The last literal id, 2131363273, is the largest value in the region.
     */
    public static int id_7f0a05c9 = 2131363273;

    // endregion

    // region "Formation view ids"

    public static int imageRowIcon = com.cylanix.skillgames.R.id.image_row_icon;

    /**
     * In this region, each field name is usually the camelCase form of the snake_case R id it
     * copies. colorSwatchSample and datePickerButton below are exceptions.
     */
    public static int dataChunkLabel = com.cylanix.skillgames.R.id.data_chunk_label;

    public static int dataChunkValue = com.cylanix.skillgames.R.id.data_chunk_value;

    /**
     * Reads R.id.color_swatch under a longer field name, while the hex and name fields below
     * follow their R names.
     */
    public static int colorSwatchSample = com.cylanix.skillgames.R.id.color_swatch;

    public static int colorSwatchHex = com.cylanix.skillgames.R.id.color_swatch_hex;

    public static int colorSwatchName = com.cylanix.skillgames.R.id.color_swatch_name;

    /**
     * avatarImage is a view id. LayoutIds.avatar and StyleIds.avatar are the layout and the style
     * with a similar name.
     */
    public static int avatarImage = com.cylanix.skillgames.R.id.avatar_image;

    public static int iconCardIcon = com.cylanix.skillgames.R.id.icon_card_icon;

    public static int iconCardContent = com.cylanix.skillgames.R.id.icon_card_content;

    public static int iconCardTextContainer = com.cylanix.skillgames.R.id.icon_card_text_container;

    /**
     * Sits among the icon card ids but copies R.id.card_icon, without the icon_card prefix its
     * neighbours share.
     */
    public static int cardIcon = com.cylanix.skillgames.R.id.card_icon;

    public static int iconCardTitle = com.cylanix.skillgames.R.id.icon_card_title;

    public static int iconCardDescription = com.cylanix.skillgames.R.id.icon_card_description;

    public static int iconTextCardText = com.cylanix.skillgames.R.id.icon_text_card_text;

    /**
     * ViewIds.badge, LayoutIds.badge and StyleIds.badge share a name but hold a view id, a layout
     * id and a style id. Statically importing more than one of them makes the simple name
     * ambiguous.
     */
    public static int badge = com.cylanix.skillgames.R.id.badge;

    public static int badgeCard = com.cylanix.skillgames.R.id.badge_card;

    public static int badgeCardIcon = com.cylanix.skillgames.R.id.badge_card_icon;

    public static int badgeCardText = com.cylanix.skillgames.R.id.badge_card_text;

    public static int scrollRowContent = com.cylanix.skillgames.R.id.scroll_row_content;

    public static int dropdownItemContainer = com.cylanix.skillgames.R.id.dropdown_item_container;

    /**
     * Lies between the two dropdown item ids but reads R.id.text_view_list_item, so this group
     * does not share one prefix.
     */
    public static int textViewListItem = com.cylanix.skillgames.R.id.text_view_list_item;

    public static int dropdownSelectedIcon = com.cylanix.skillgames.R.id.dropdown_selected_icon;

    public static int splitTagLeft = com.cylanix.skillgames.R.id.split_tag_left;

    public static int splitTagRight = com.cylanix.skillgames.R.id.split_tag_right;

    /**
     * The range ids keep a range_ prefix from R, but the slider id further down reads plain
     * R.id.slider.
     */
    public static int rangeHeaderContainer = com.cylanix.skillgames.R.id.range_header_container;

    public static int rangeHeaderTitle = com.cylanix.skillgames.R.id.range_header_title;

    public static int rangeHeaderSubtitle = com.cylanix.skillgames.R.id.range_header_subtitle;

    public static int rangeSliderRow = com.cylanix.skillgames.R.id.range_slider_row;

    public static int rangeMinLabel = com.cylanix.skillgames.R.id.range_min_label;

    public static int rangeMaxLabel = com.cylanix.skillgames.R.id.range_max_label;

    public static int slider = com.cylanix.skillgames.R.id.slider;

    public static int rangeSummaryContainer = com.cylanix.skillgames.R.id.range_summary_container;

    /**
     * The input ids copy R ids with an input_ prefix. They are view ids, separate from the
     * fdTextField attribute indices in StyleableIds.
     */
    public static int inputField = com.cylanix.skillgames.R.id.input_field;

    public static int inputContainer = com.cylanix.skillgames.R.id.input_container;

    public static int inputTitle = com.cylanix.skillgames.R.id.input_title;

    public static int inputHelper = com.cylanix.skillgames.R.id.input_helper;

    public static int inputCounter = com.cylanix.skillgames.R.id.input_counter;

    public static int inputError = com.cylanix.skillgames.R.id.input_error;

    /**
     * Date field ids: dateFieldLabel here is a view id, not the StringIds or StyleableIds value of
     * the same name. datePickerButton reads R.id.date_field_picker_button.
     */
    public static int dateFieldBox = com.cylanix.skillgames.R.id.date_field_box;

    public static int dateFieldContainer = com.cylanix.skillgames.R.id.date_field_container;

    public static int dateFieldLabel = com.cylanix.skillgames.R.id.date_field_label;

    public static int dateFieldEditText = com.cylanix.skillgames.R.id.date_field_edit_text;

    public static int datePickerButton = com.cylanix.skillgames.R.id.date_field_picker_button;

    public static int dateFieldIcon = com.cylanix.skillgames.R.id.date_field_icon;

    public static int dateFieldError = com.cylanix.skillgames.R.id.date_field_error;

    public static int dateFieldHelper = com.cylanix.skillgames.R.id.date_field_helper;

    /**
     * The dropdown ids use two R prefixes, dropdown_ and dropdown_field_, so dropdownLabel and
     * dropdownFieldBox sit together despite the different stems.
     */
    public static int dropdownLabel = com.cylanix.skillgames.R.id.dropdown_label;

    public static int dropdownFieldBox = com.cylanix.skillgames.R.id.dropdown_field_box;

    public static int dropdownContent = com.cylanix.skillgames.R.id.dropdown_content;

    public static int dropdownValue = com.cylanix.skillgames.R.id.dropdown_value;

    public static int dropdownArrow = com.cylanix.skillgames.R.id.dropdown_arrow;

    public static int dropdownError = com.cylanix.skillgames.R.id.dropdown_error;

    public static int dropdownHelper = com.cylanix.skillgames.R.id.dropdown_helper;

    /**
     * Accordion ids run from heading to footer. None of them shares a field name with the
     * FDAccordion indices in StyleableIds.
     */
    public static int accordionHeading = com.cylanix.skillgames.R.id.accordion_heading;

    public static int accordionLeadingIcon = com.cylanix.skillgames.R.id.accordion_leading_icon;

    public static int accordionLabel = com.cylanix.skillgames.R.id.accordion_label;

    public static int accordionSubtext = com.cylanix.skillgames.R.id.accordion_subtext;

    public static int accordionTrailingIcon = com.cylanix.skillgames.R.id.accordion_trailing_icon;

    public static int accordionContent = com.cylanix.skillgames.R.id.accordion_content;

    /**
     * Copies R.id.accordion_footer once, at class initialization, like every field in this region.
     */
    public static int accordionFooter = com.cylanix.skillgames.R.id.accordion_footer;

    // endregion
}
