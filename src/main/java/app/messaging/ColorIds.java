/*
 * Registry of int colour ids that other classes read by field name. color1 to color206 are fixed
 * literals. The named fields after them copy values from the app's generated R.color class when
 * ColorIds is first initialised. Every field is public static and not final, so any class can
 * reassign one and later reads see the new value. None is a compile-time constant, so none can
 * label a switch case. The class is abstract and has no methods, so it is used only through its
 * static fields.
 */
package app.messaging;

public abstract class ColorIds {
    /**
     * These are plain literals, not R references, so these values change only when edited here.
     * The named fields further down take their values from R.color instead.
     */
    public static int color1 = 2131101373;

    public static int color2 = 2131101431;

    public static int color3 = 2131101488;

    public static int color4 = 2131101540;

    /**
     * Field order differs from numeric order. color1 to color4 are 2131101373, 2131101431,
     * 2131101488 and 2131101540, and color5 is 2131101374, one above color1. So the literals run
     * in interleaved groups of four.
     */
    public static int color5 = 2131101374;

    public static int color6 = 2131101434;

    public static int color7 = 2131101489;

    public static int color8 = 2131101541;

    public static int color9 = 2131101375;

    public static int color10 = 2131101436;

    public static int color11 = 2131101490;

    public static int color12 = 2131101542;

    public static int color13 = 2131101376;

    public static int color14 = 2131101437;

    public static int color15 = 2131101491;

    public static int color16 = 2131101543;

    public static int color17 = 2131101377;

    public static int color18 = 2131101438;

    public static int color19 = 2131101492;

    public static int color20 = 2131101544;

    public static int color21 = 2131101378;

    public static int color22 = 2131101439;

    public static int color23 = 2131101493;

    public static int color24 = 2131101545;

    public static int color25 = 2131101379;

    public static int color26 = 2131101440;

    public static int color27 = 2131101494;

    public static int color28 = 2131101546;

    public static int color29 = 2131101380;

    public static int color30 = 2131101441;

    public static int color31 = 2131101495;

    public static int color32 = 2131101547;

    public static int color33 = 2131101381;

    public static int color34 = 2131101442;

    public static int color35 = 2131101496;

    public static int color36 = 2131101548;

    public static int color37 = 2131101382;

    public static int color38 = 2131101443;

    public static int color39 = 2131101497;

    public static int color40 = 2131101549;

    public static int color41 = 2131101383;

    public static int color42 = 2131101446;

    public static int color43 = 2131101498;

    public static int color44 = 2131101550;

    public static int color45 = 2131101384;

    public static int color46 = 2131101447;

    public static int color47 = 2131101499;

    public static int color48 = 2131101551;

    public static int color49 = 2131101385;

    public static int color50 = 2131101448;

    public static int color51 = 2131101500;

    public static int color52 = 2131101552;

    public static int color53 = 2131101386;

    public static int color54 = 2131101449;

    public static int color55 = 2131101501;

    public static int color56 = 2131101553;

    public static int color57 = 2131101387;

    public static int color58 = 2131101450;

    public static int color59 = 2131101502;

    public static int color60 = 2131101554;

    public static int color61 = 2131101388;

    public static int color62 = 2131101451;

    public static int color63 = 2131101503;

    public static int color64 = 2131101555;

    public static int color65 = 2131101389;

    public static int color66 = 2131101452;

    public static int color67 = 2131101504;

    public static int color68 = 2131101556;

    /**
     * Steps between groups are not always 1: color65 is 2131101389, but color69 is 2131101393.
     * Consecutive group leaders can therefore skip numbers.
     */
    public static int color69 = 2131101393;

    public static int color70 = 2131101453;

    public static int color71 = 2131101505;

    public static int color72 = 2131101557;

    public static int color73 = 2131101395;

    public static int color74 = 2131101454;

    public static int color75 = 2131101506;

    public static int color76 = 2131101558;

    public static int color77 = 2131101396;

    public static int color78 = 2131101455;

    public static int color79 = 2131101507;

    public static int color80 = 2131101559;

    public static int color81 = 2131101397;

    public static int color82 = 2131101456;

    public static int color83 = 2131101508;

    public static int color84 = 2131101560;

    public static int color85 = 2131101398;

    public static int color86 = 2131101457;

    public static int color87 = 2131101509;

    public static int color88 = 2131101561;

    public static int color89 = 2131101399;

    public static int color90 = 2131101458;

    public static int color91 = 2131101510;

    public static int color92 = 2131101562;

    public static int color93 = 2131101400;

    public static int color94 = 2131101459;

    /**
     * 2131101563 is the largest literal in ColorIds.
     */
    public static int color95 = 2131101511;

    public static int color96 = 2131101563;

    public static int color97 = 2131101401;

    public static int color98 = 2131101460;

    public static int color99 = 2131101512;

    /**
     * color100 is 2131101402, one above color97, rather than a value that continues after color99.
     * The grouping changes at this point.
     */
    public static int color100 = 2131101402;

    public static int color101 = 2131101461;

    public static int color102 = 2131101513;

    /**
     * 2131101346 is the smallest literal in the class and lies below color1. From here each group
     * of four opens with a value from 2131101346 upward, ending with color203's 2131101372.
     */
    public static int color103 = 2131101346;

    public static int color104 = 2131101403;

    public static int color105 = 2131101462;

    public static int color106 = 2131101514;

    public static int color107 = 2131101347;

    public static int color108 = 2131101404;

    public static int color109 = 2131101463;

    public static int color110 = 2131101515;

    public static int color111 = 2131101348;

    public static int color112 = 2131101405;

    public static int color113 = 2131101464;

    public static int color114 = 2131101516;

    public static int color115 = 2131101349;

    public static int color116 = 2131101406;

    public static int color117 = 2131101465;

    public static int color118 = 2131101517;

    public static int color119 = 2131101350;

    public static int color120 = 2131101407;

    public static int color121 = 2131101466;

    public static int color122 = 2131101518;

    public static int color123 = 2131101351;

    public static int color124 = 2131101408;

    public static int color125 = 2131101467;

    public static int color126 = 2131101519;

    public static int color127 = 2131101352;

    public static int color128 = 2131101409;

    public static int color129 = 2131101468;

    public static int color130 = 2131101520;

    public static int color131 = 2131101353;

    public static int color132 = 2131101410;

    public static int color133 = 2131101469;

    public static int color134 = 2131101521;

    public static int color135 = 2131101354;

    public static int color136 = 2131101411;

    public static int color137 = 2131101470;

    public static int color138 = 2131101522;

    public static int color139 = 2131101355;

    public static int color140 = 2131101412;

    public static int color141 = 2131101471;

    public static int color142 = 2131101523;

    public static int color143 = 2131101356;

    public static int color144 = 2131101413;

    public static int color145 = 2131101472;

    public static int color146 = 2131101524;

    public static int color147 = 2131101357;

    public static int color148 = 2131101414;

    public static int color149 = 2131101473;

    public static int color150 = 2131101525;

    public static int color151 = 2131101359;

    public static int color152 = 2131101415;

    public static int color153 = 2131101474;

    public static int color154 = 2131101526;

    public static int color155 = 2131101360;

    public static int color156 = 2131101416;

    public static int color157 = 2131101475;

    public static int color158 = 2131101527;

    public static int color159 = 2131101361;

    public static int color160 = 2131101417;

    public static int color161 = 2131101476;

    public static int color162 = 2131101528;

    public static int color163 = 2131101362;

    public static int color164 = 2131101418;

    public static int color165 = 2131101477;

    public static int color166 = 2131101529;

    public static int color167 = 2131101363;

    public static int color168 = 2131101419;

    public static int color169 = 2131101478;

    public static int color170 = 2131101530;

    public static int color171 = 2131101364;

    public static int color172 = 2131101420;

    public static int color173 = 2131101479;

    public static int color174 = 2131101531;

    public static int color175 = 2131101365;

    public static int color176 = 2131101422;

    public static int color177 = 2131101480;

    public static int color178 = 2131101532;

    public static int color179 = 2131101366;

    public static int color180 = 2131101423;

    public static int color181 = 2131101481;

    public static int color182 = 2131101533;

    public static int color183 = 2131101367;

    public static int color184 = 2131101425;

    public static int color185 = 2131101482;

    public static int color186 = 2131101534;

    public static int color187 = 2131101368;

    public static int color188 = 2131101426;

    public static int color189 = 2131101483;

    public static int color190 = 2131101535;

    public static int color191 = 2131101369;

    public static int color192 = 2131101427;

    public static int color193 = 2131101484;

    public static int color194 = 2131101536;

    public static int color195 = 2131101370;

    public static int color196 = 2131101428;

    public static int color197 = 2131101485;

    public static int color198 = 2131101537;

    public static int color199 = 2131101371;

    public static int color200 = 2131101429;

    public static int color201 = 2131101486;

    public static int color202 = 2131101538;

    public static int color203 = 2131101372;

    public static int color204 = 2131101430;

    public static int color205 = 2131101487;

    /**
     * This is the last numbered field; the series runs from color1 to color206 with no missing
     * numbers.
     */
    public static int color206 = 2131101539;


    // Named colour slots of the chat screens (res/values/colors_chat.xml).
    public static int buttonBackground = com.cylanix.skillgames.R.color.smi_button_background;

    public static int buttonBorder = com.cylanix.skillgames.R.color.smi_button_border;

    public static int buttonDisabledBackground = com.cylanix.skillgames.R.color.smi_button_disabled_background;

    public static int buttonDisabledSelectedBackground = com.cylanix.skillgames.R.color.smi_button_disabled_selected_background;

    public static int buttonDisabledSelectedText = com.cylanix.skillgames.R.color.smi_button_disabled_selected_text;

    public static int buttonDisabledText = com.cylanix.skillgames.R.color.smi_button_disabled_text;

    public static int buttonFocusBackground = com.cylanix.skillgames.R.color.smi_button_focus_background;

    public static int buttonFocusText = com.cylanix.skillgames.R.color.smi_button_focus_text;

    public static int buttonText = com.cylanix.skillgames.R.color.smi_button_text;

    public static int cancelButtonActive = com.cylanix.skillgames.R.color.smi_cancel_button_active;

    public static int cancelButtonBgActive = com.cylanix.skillgames.R.color.smi_cancel_button_bg_active;

    public static int cancelButtonBgPressed = com.cylanix.skillgames.R.color.smi_cancel_button_bg_pressed;

    public static int cancelButtonPressed = com.cylanix.skillgames.R.color.smi_cancel_button_pressed;

    public static int cardBackground = com.cylanix.skillgames.R.color.smi_card_background;

    public static int cardBorder = com.cylanix.skillgames.R.color.smi_card_border;

    public static int cardHeadlineText = com.cylanix.skillgames.R.color.smi_card_headline_text;

    public static int cardSubheaderText = com.cylanix.skillgames.R.color.smi_card_subheader_text;

    public static int carouselBackground = com.cylanix.skillgames.R.color.smi_carousel_background;

    public static int carouselButtonBackground = com.cylanix.skillgames.R.color.smi_carousel_button_background;

    public static int carouselButtonText = com.cylanix.skillgames.R.color.smi_carousel_button_text;

    public static int carouselButtonTextDisabled = com.cylanix.skillgames.R.color.smi_carousel_button_text_disabled;

    public static int carouselImageBackground = com.cylanix.skillgames.R.color.smi_carousel_image_background;

    public static int carouselProgressIndicatorActive = com.cylanix.skillgames.R.color.smi_carousel_progress_indicator_active;

    /**
     * The capital A in InActive becomes its own word under the naming rule. The resource is
     * therefore smi_carousel_progress_indicator_in_active, not one ending in _inactive.
     */
    public static int carouselProgressIndicatorInActive = com.cylanix.skillgames.R.color.smi_carousel_progress_indicator_in_active;

    public static int carouselSelectedHighlight = com.cylanix.skillgames.R.color.smi_carousel_selected_highlight;

    public static int carouselSelectedIconBackground = com.cylanix.skillgames.R.color.smi_carousel_selected_icon_background;

    public static int carouselSelectedIconForeground = com.cylanix.skillgames.R.color.smi_carousel_selected_icon_foreground;

    public static int carouselSubTitleText = com.cylanix.skillgames.R.color.smi_carousel_sub_title_text;

    public static int carouselTitleText = com.cylanix.skillgames.R.color.smi_carousel_title_text;

    public static int ctaButtons = com.cylanix.skillgames.R.color.smi_cta_buttons;

    public static int ctaButtonsText = com.cylanix.skillgames.R.color.smi_cta_buttons_text;

    /**
     * All ten dorveno* fields spell the prefix this way and read smi_dorveno_ resources.
     * DrawableIds and StringIds use dorveNo, which maps to smi_dorve_no_, so the two spellings
     * reach different resource name prefixes.
     */
    public static int dorvenoBackground = com.cylanix.skillgames.R.color.smi_dorveno_background;

    public static int dorvenoBorder = com.cylanix.skillgames.R.color.smi_dorveno_border;

    public static int dorvenoButton = com.cylanix.skillgames.R.color.smi_dorveno_button;

    public static int dorvenoButtonActive = com.cylanix.skillgames.R.color.smi_dorveno_button_active;

    public static int dorvenoButtonText = com.cylanix.skillgames.R.color.smi_dorveno_button_text;

    public static int dorvenoDisabled = com.cylanix.skillgames.R.color.smi_dorveno_disabled;

    public static int dorvenoError = com.cylanix.skillgames.R.color.smi_dorveno_error;

    public static int dorvenoInputBackground = com.cylanix.skillgames.R.color.smi_dorveno_input_background;

    public static int dorvenoText = com.cylanix.skillgames.R.color.smi_dorveno_text;

    public static int dorvenoTextActive = com.cylanix.skillgames.R.color.smi_dorveno_text_active;

    /**
     * The endChatConfirmation* group has eight separate ids. The cancel button has its own
     * background, border and text entries, apart from the main button's, so each can be changed
     * alone.
     */
    public static int endChatConfirmationBackground = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_background;

    public static int endChatConfirmationButtonBackground = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_button_background;

    public static int endChatConfirmationButtonBorder = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_button_border;

    public static int endChatConfirmationButtonCancelBackground = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_button_cancel_background;

    public static int endChatConfirmationButtonCancelBorder = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_button_cancel_border;

    public static int endChatConfirmationButtonCancelText = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_button_cancel_text;

    public static int endChatConfirmationButtonText = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_button_text;

    public static int endChatConfirmationText = com.cylanix.skillgames.R.color.smi_end_chat_confirmation_text;

    public static int fallbackBackground = com.cylanix.skillgames.R.color.smi_fallback_background;

    public static int fallbackConfirmationButton = com.cylanix.skillgames.R.color.smi_fallback_confirmation_button;

    public static int fallbackConfirmationButtonText = com.cylanix.skillgames.R.color.smi_fallback_confirmation_button_text;

    public static int fallbackConfirmationText = com.cylanix.skillgames.R.color.smi_fallback_confirmation_text;

    /**
     * formBackButton, formNextButton and formSubmitButton share their names with StringIds fields
     * that hold string ids. Code that static-imports both classes must qualify these names, or the
     * compiler reports them as ambiguous.
     */
    public static int formBackButton = com.cylanix.skillgames.R.color.smi_form_back_button;

    public static int formBackButtonText = com.cylanix.skillgames.R.color.smi_form_back_button_text;

    public static int formBackground = com.cylanix.skillgames.R.color.smi_form_background;

    public static int formCellIconBackgroundDisabled = com.cylanix.skillgames.R.color.smi_form_cell_icon_background_disabled;

    public static int formCellIconDisabled = com.cylanix.skillgames.R.color.smi_form_cell_icon_disabled;

    public static int formConfirmationButtonCancel = com.cylanix.skillgames.R.color.smi_form_confirmation_button_cancel;

    public static int formConfirmationButtonCancelBorder = com.cylanix.skillgames.R.color.smi_form_confirmation_button_cancel_border;

    public static int formConfirmationButtonCancelText = com.cylanix.skillgames.R.color.smi_form_confirmation_button_cancel_text;

    public static int formConfirmationButtonLeave = com.cylanix.skillgames.R.color.smi_form_confirmation_button_leave;

    public static int formConfirmationButtonLeaveText = com.cylanix.skillgames.R.color.smi_form_confirmation_button_leave_text;

    public static int formDatePickerIcon = com.cylanix.skillgames.R.color.smi_form_date_picker_icon;

    public static int formInputBackground = com.cylanix.skillgames.R.color.smi_form_input_background;

    public static int formInputBorder = com.cylanix.skillgames.R.color.smi_form_input_border;

    /**
     * formInputBorder, formInputBorderActive and formInputBorderError are three distinct R
     * entries. This class has no methods, so choosing among them by input state is left to whoever
     * reads the fields.
     */
    public static int formInputBorderActive = com.cylanix.skillgames.R.color.smi_form_input_border_active;

    public static int formInputBorderError = com.cylanix.skillgames.R.color.smi_form_input_border_error;

    public static int formInputFooterLabel = com.cylanix.skillgames.R.color.smi_form_input_footer_label;

    public static int formInputText = com.cylanix.skillgames.R.color.smi_form_input_text;

    public static int formInputTitleText = com.cylanix.skillgames.R.color.smi_form_input_title_text;

    public static int formNextButton = com.cylanix.skillgames.R.color.smi_form_next_button;

    public static int formNextButtonText = com.cylanix.skillgames.R.color.smi_form_next_button_text;

    public static int formOptionButtonBackground = com.cylanix.skillgames.R.color.smi_form_option_button_background;

    public static int formOptionButtonBorder = com.cylanix.skillgames.R.color.smi_form_option_button_border;

    public static int formOptionButtonBorderRequired = com.cylanix.skillgames.R.color.smi_form_option_button_border_required;

    public static int formOptionButtonBorderSelected = com.cylanix.skillgames.R.color.smi_form_option_button_border_selected;

    public static int formOptionButtonIcon = com.cylanix.skillgames.R.color.smi_form_option_button_icon;

    public static int formOptionButtonText = com.cylanix.skillgames.R.color.smi_form_option_button_text;

    public static int formOptionTextError = com.cylanix.skillgames.R.color.smi_form_option_text_error;

    public static int formOptionTitle = com.cylanix.skillgames.R.color.smi_form_option_title;

    public static int formProgressBarForeground = com.cylanix.skillgames.R.color.smi_form_progress_bar_foreground;

    public static int formSubTitleText = com.cylanix.skillgames.R.color.smi_form_sub_title_text;

    public static int formSubmitButton = com.cylanix.skillgames.R.color.smi_form_submit_button;

    public static int formSubmitButtonText = com.cylanix.skillgames.R.color.smi_form_submit_button_text;

    public static int formTitleText = com.cylanix.skillgames.R.color.smi_form_title_text;

    /**
     * Single-word slots such as highlight, success, tertiary and warning carry no group prefix and
     * map directly to smi_highlight, smi_success, smi_tertiary and smi_warning.
     */
    public static int highlight = com.cylanix.skillgames.R.color.smi_highlight;

    public static int iconBackground = com.cylanix.skillgames.R.color.smi_icon_background;

    public static int iconBackgroundSecondary = com.cylanix.skillgames.R.color.smi_icon_background_secondary;

    public static int iconDisabled = com.cylanix.skillgames.R.color.smi_icon_disabled;

    public static int iconError = com.cylanix.skillgames.R.color.smi_icon_error;

    public static int iconForeground = com.cylanix.skillgames.R.color.smi_icon_foreground;

    public static int imageViewerBackground = com.cylanix.skillgames.R.color.smi_image_viewer_background;

    public static int inputBackground = com.cylanix.skillgames.R.color.smi_input_background;

    public static int inputBorder = com.cylanix.skillgames.R.color.smi_input_border;

    public static int inputPlaceholder = com.cylanix.skillgames.R.color.smi_input_placeholder;

    public static int inputText = com.cylanix.skillgames.R.color.smi_input_text;

    public static int loadingAvatar = com.cylanix.skillgames.R.color.smi_loading_avatar;

    public static int loadingBackground = com.cylanix.skillgames.R.color.smi_loading_background;

    public static int loadingInputTextPlaceholder = com.cylanix.skillgames.R.color.smi_loading_input_text_placeholder;

    public static int loadingReceivedBubbleBackground = com.cylanix.skillgames.R.color.smi_loading_received_bubble_background;

    public static int loadingSentBubbleBackground = com.cylanix.skillgames.R.color.smi_loading_sent_bubble_background;

    public static int loadingTextPlaceholder = com.cylanix.skillgames.R.color.smi_loading_text_placeholder;

    public static int messageSearchAvatarIconBackground = com.cylanix.skillgames.R.color.smi_message_search_avatar_icon_background;

    public static int messageSearchAvatarIconForeground = com.cylanix.skillgames.R.color.smi_message_search_avatar_icon_foreground;

    public static int messageSearchEmptyHeader = com.cylanix.skillgames.R.color.smi_message_search_empty_header;

    public static int messageSearchEmptyIcon = com.cylanix.skillgames.R.color.smi_message_search_empty_icon;

    public static int messageSearchEmptyText = com.cylanix.skillgames.R.color.smi_message_search_empty_text;

    public static int messageSearchHighlightBorderAgent = com.cylanix.skillgames.R.color.smi_message_search_highlight_border_agent;

    public static int messageSearchHighlightBorderUser = com.cylanix.skillgames.R.color.smi_message_search_highlight_border_user;

    public static int messageSearchHistoryDismiss = com.cylanix.skillgames.R.color.smi_message_search_history_dismiss;

    public static int messageSearchHistoryHeader = com.cylanix.skillgames.R.color.smi_message_search_history_header;

    public static int messageSearchHistoryText = com.cylanix.skillgames.R.color.smi_message_search_history_text;

    public static int messageSearchInputBackground = com.cylanix.skillgames.R.color.smi_message_search_input_background;

    public static int messageSearchInputBar = com.cylanix.skillgames.R.color.smi_message_search_input_bar;

    public static int messageSearchInputPlaceholder = com.cylanix.skillgames.R.color.smi_message_search_input_placeholder;

    public static int messageSearchResultText = com.cylanix.skillgames.R.color.smi_message_search_result_text;

    public static int messageSearchResultTimestamp = com.cylanix.skillgames.R.color.smi_message_search_result_timestamp;

    /**
     * messageSearchUrlText reads its own smi_message_search_url_text entry, separate from the
     * top-level urlText. Changing one resource leaves the other colour as it was.
     */
    public static int messageSearchUrlText = com.cylanix.skillgames.R.color.smi_message_search_url_text;

    public static int navigationBackground = com.cylanix.skillgames.R.color.smi_navigation_background;

    public static int navigationIcon = com.cylanix.skillgames.R.color.smi_navigation_icon;

    public static int navigationText = com.cylanix.skillgames.R.color.smi_navigation_text;

    public static int participantClientMenuBackground = com.cylanix.skillgames.R.color.smi_participant_client_menu_background;

    public static int participantClientMenuButton = com.cylanix.skillgames.R.color.smi_participant_client_menu_button;

    public static int participantClientMenuButtonBorder = com.cylanix.skillgames.R.color.smi_participant_client_menu_button_border;

    public static int participantClientMenuButtonSelected = com.cylanix.skillgames.R.color.smi_participant_client_menu_button_selected;

    public static int participantClientMenuButtonText = com.cylanix.skillgames.R.color.smi_participant_client_menu_button_text;

    public static int participantClientMenuItemBackground = com.cylanix.skillgames.R.color.smi_participant_client_menu_item_background;

    public static int participantClientMenuItemFocusBackground = com.cylanix.skillgames.R.color.smi_participant_client_menu_item_focus_background;

    public static int participantClientMenuItemIcon = com.cylanix.skillgames.R.color.smi_participant_client_menu_item_icon;

    public static int participantClientMenuItemText = com.cylanix.skillgames.R.color.smi_participant_client_menu_item_text;

    public static int participantClientMenuSearchIcon = com.cylanix.skillgames.R.color.smi_participant_client_menu_search_icon;

    public static int success = com.cylanix.skillgames.R.color.smi_success;

    public static int systemBarScrim = com.cylanix.skillgames.R.color.smi_system_bar_scrim;

    public static int tertiary = com.cylanix.skillgames.R.color.smi_tertiary;

    public static int transcriptBackground = com.cylanix.skillgames.R.color.smi_transcript_background;

    /**
     * The transcriptButton* fields repeat the cancel and leave set of the formConfirmationButton*
     * fields but read smi_transcript_ resources, so the two sets can be coloured independently.
     */
    public static int transcriptButtonCancel = com.cylanix.skillgames.R.color.smi_transcript_button_cancel;

    public static int transcriptButtonCancelBorder = com.cylanix.skillgames.R.color.smi_transcript_button_cancel_border;

    public static int transcriptButtonCancelText = com.cylanix.skillgames.R.color.smi_transcript_button_cancel_text;

    public static int transcriptButtonLeave = com.cylanix.skillgames.R.color.smi_transcript_button_leave;

    public static int transcriptButtonLeaveBorder = com.cylanix.skillgames.R.color.smi_transcript_button_leave_border;

    public static int transcriptButtonLeaveText = com.cylanix.skillgames.R.color.smi_transcript_button_leave_text;

    public static int transcriptProgressIndicator = com.cylanix.skillgames.R.color.smi_transcript_progress_indicator;

    public static int transcriptProgressIndicatorBackground = com.cylanix.skillgames.R.color.smi_transcript_progress_indicator_background;

    public static int transcriptText = com.cylanix.skillgames.R.color.smi_transcript_text;

    public static int urlText = com.cylanix.skillgames.R.color.smi_url_text;

    /**
     * Field order has no effect at run time: no initialiser reads another field, so entries can be
     * sorted or appended anywhere without changing any value.
     */
    public static int warning = com.cylanix.skillgames.R.color.smi_warning;
}
