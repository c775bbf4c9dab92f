/*
 * Holds style resource ids: thirty-eight literal ids, a group of themes copied from
 * com.cylanix.skillgames.R.style when the class initializes, and one modal text style kept outside
 * both regions. Every field is a public, non-final static int, so its value comes from the field
 * at run time rather than being inlined where it is used.
 */
package app.resources.ids;

/**
 * Abstract with no instance members, so new StyleIds() does not compile and the fields are read
 * through the class name.
 */
public abstract class StyleIds {

    // region "Style ids"

    public static int style_7f1301fa = 2131952122;

    public static int style_7f130222 = 2131952162;

    public static int style_7f130223 = 2131952163;

    public static int style_7f130224 = 2131952164;

    public static int style_7f130229 = 2131952169;

    public static int style_7f13022d = 2131952173;

    public static int style_7f130244 = 2131952196;

    public static int style_7f130247 = 2131952199;

    public static int style_7f13024a = 2131952202;

    public static int style_7f130254 = 2131952212;

    public static int style_7f130257 = 2131952215;

    public static int style_7f13025c = 2131952220;

    public static int style_7f130264 = 2131952228;

    public static int style_7f130269 = 2131952233;

    public static int style_7f13026d = 2131952237;

    public static int style_7f130273 = 2131952243;

    /**
     * Declared before style_7f13027c even though its value, 2131952254, is larger than 2131952252.
     * The order of static field declarations has no effect on these literal values.
     */
    public static int style_7f13027e = 2131952254;

    public static int style_7f13027c = 2131952252;

    public static int style_7f130287 = 2131952263;

    public static int style_7f130290 = 2131952272;

    public static int style_7f130292 = 2131952274;

    public static int style_7f13029a = 2131952282;

    public static int style_7f1302ad = 2131952301;

    public static int style_7f1302be = 2131952318;

    public static int style_7f1302bf = 2131952319;

    public static int style_7f1302c4 = 2131952324;

    public static int style_7f1302d0 = 2131952336;

    public static int style_7f1302e2 = 2131952354;

    /**
     * Pairs of consecutive ids start here: 2131952718 and 2131952719, then 2131952729 and
     * 2131952730, then 2131952811 and 2131952812.
     */
    public static int style_7f13044e = 2131952718;

    public static int style_7f13044f = 2131952719;

    public static int style_7f130459 = 2131952729;

    public static int style_7f13045a = 2131952730;

    public static int style_7f1304ab = 2131952811;

    public static int style_7f1304ac = 2131952812;

    /**
     * 2131952814 through 2131952816 are consecutive. The region then ends at 2131952820.
     */
    public static int style_7f1304ae = 2131952814;

    public static int style_7f1304af = 2131952815;

    public static int style_7f1304b0 = 2131952816;

    public static int style_7f1304b4 = 2131952820;

    // endregion

    // region "Formation view themes"

    public static int buttonTheme = com.cylanix.skillgames.R.style.FDButtonTheme;

    /**
     * The theme fields drop the FD prefix of the R styles they copy. cardTheme, for example, reads
     * FDCardTheme.
     */
    public static int cardTheme = com.cylanix.skillgames.R.style.FDCardTheme;

    /**
     * Renames its stem as well as dropping the prefix: formationTag reads FDTagTheme, and
     * formationTextField below reads FDTextFieldTheme.
     */
    public static int formationTag = com.cylanix.skillgames.R.style.FDTagTheme;

    public static int radioButtonTheme = com.cylanix.skillgames.R.style.FDRadioButtonTheme;

    public static int switchTheme = com.cylanix.skillgames.R.style.FDSwitchTheme;

    public static int themeImage = com.cylanix.skillgames.R.style.FDImageTheme;

    public static int themeProgressBar = com.cylanix.skillgames.R.style.FDProgressBarTheme;

    public static int iconTheme = com.cylanix.skillgames.R.style.FDIconTheme;

    public static int dataChunkTheme = com.cylanix.skillgames.R.style.FDDataChunkTheme;

    public static int colorSwatchTheme = com.cylanix.skillgames.R.style.FDColorSwatchTheme;

    /**
     * Named like LayoutIds.badge and ViewIds.badge but holds the FDBadgeTheme style id. avatar
     * below pairs with LayoutIds.avatar in the same way.
     */
    public static int badge = com.cylanix.skillgames.R.style.FDBadgeTheme;

    public static int avatar = com.cylanix.skillgames.R.style.FDAvatarTheme;

    public static int fixedBannerTheme = com.cylanix.skillgames.R.style.FDFixedBannerTheme;

    /**
     * Unlike the neighbouring theme fields, the banner appearance fields copy R styles without a
     * Theme suffix, FDBannerTitle and FDBannerLink. inlineMessageTitleAppearance likewise reads
     * FDInlineMessageTitle.
     */
    public static int bannerTitleAppearance = com.cylanix.skillgames.R.style.FDBannerTitle;

    public static int bannerLinkAppearance = com.cylanix.skillgames.R.style.FDBannerLink;

    public static int floatingBannerTheme = com.cylanix.skillgames.R.style.FDFloatingBannerTheme;

    public static int themeInlineMessage = com.cylanix.skillgames.R.style.FDInlineMessageTheme;

    public static int inlineMessageTitleAppearance = com.cylanix.skillgames.R.style.FDInlineMessageTitle;

    public static int checkboxTheme = com.cylanix.skillgames.R.style.FDCheckboxTheme;

    public static int themePill = com.cylanix.skillgames.R.style.FDPillTheme;

    public static int themePillGroup = com.cylanix.skillgames.R.style.FDPillGroupTheme;

    public static int rangeSliderTheme = com.cylanix.skillgames.R.style.FDRangeSliderTheme;

    public static int formationTextField = com.cylanix.skillgames.R.style.FDTextFieldTheme;

    public static int dateFieldTheme = com.cylanix.skillgames.R.style.FDDateFieldTheme;

    /**
     * The date picker dialog has its own style id, FDDatePickerDialogTheme, separate from
     * dateFieldTheme above. The field and its dialog are therefore styled through two distinct
     * ids.
     */
    public static int datePickerDialogTheme = com.cylanix.skillgames.R.style.FDDatePickerDialogTheme;

    public static int dropdownFieldTheme = com.cylanix.skillgames.R.style.FDDropdownFieldTheme;

    /**
     * Named like LayoutIds.accordion and close to StyleableIds.FDAccordion. This field holds the
     * FDAccordionTheme style id.
     */
    public static int accordion = com.cylanix.skillgames.R.style.FDAccordionTheme;

    // endregion

    public static int defaultTextColor = com.cylanix.skillgames.R.style.VelbeVoHeaderActionText;
}
