/*
 * Registry of int string ids that other classes read by field name. string1 to string134 are fixed
 * literals. The named fields after them copy values from the app's generated R.string class when
 * StringIds is first initialised. Every field is public static and not final, so any class may
 * reassign one and later reads see the change. None is a compile-time constant, so none can label
 * a switch case. The class is abstract and has no methods, so it is used only through these
 * statics.
 */
package app.messaging;

public abstract class StringIds {
    /**
     * This is a literal, not an R reference; like the rest of string1 to string134, it changes
     * only when edited here.
     */
    public static int string1 = 2131887761;

    public static int string2 = 2131887829;

    public static int string3 = 2131887889;

    /**
     * Field order is not numeric order. string1 to string3 are 2131887761, 2131887829 and
     * 2131887889, and string4 is 2131887762, one above string1. So the early fields cycle through
     * three runs.
     */
    public static int string4 = 2131887762;

    public static int string5 = 2131887831;

    public static int string6 = 2131887890;

    public static int string7 = 2131887763;

    public static int string8 = 2131887833;

    public static int string9 = 2131887891;

    public static int string10 = 2131887764;

    public static int string11 = 2131887834;

    /**
     * 2131887892 is the largest literal in StringIds.
     */
    public static int string12 = 2131887892;

    /**
     * From here the three-way cycle becomes two-way: string13 is 2131887765, string14 is
     * 2131887835, and string15 returns to 2131887766.
     */
    public static int string13 = 2131887765;

    public static int string14 = 2131887835;

    public static int string15 = 2131887766;

    public static int string16 = 2131887836;

    public static int string17 = 2131887768;

    public static int string18 = 2131887837;

    public static int string19 = 2131887770;

    public static int string20 = 2131887839;

    public static int string21 = 2131887771;

    public static int string22 = 2131887841;

    public static int string23 = 2131887772;

    public static int string24 = 2131887842;

    public static int string25 = 2131887773;

    public static int string26 = 2131887844;

    public static int string27 = 2131887774;

    public static int string28 = 2131887845;

    public static int string29 = 2131887777;

    public static int string30 = 2131887846;

    public static int string31 = 2131887778;

    public static int string32 = 2131887847;

    public static int string33 = 2131887779;

    public static int string34 = 2131887848;

    public static int string35 = 2131887780;

    public static int string36 = 2131887849;

    public static int string37 = 2131887781;

    public static int string38 = 2131887850;

    public static int string39 = 2131887782;

    public static int string40 = 2131887851;

    public static int string41 = 2131887785;

    public static int string42 = 2131887852;

    public static int string43 = 2131887786;

    public static int string44 = 2131887853;

    public static int string45 = 2131887787;

    public static int string46 = 2131887854;

    public static int string47 = 2131887788;

    public static int string48 = 2131887855;

    public static int string49 = 2131887789;

    public static int string50 = 2131887856;

    public static int string51 = 2131887790;

    public static int string52 = 2131887857;

    public static int string53 = 2131887791;

    public static int string54 = 2131887858;

    public static int string55 = 2131887792;

    public static int string56 = 2131887859;

    /**
     * 2131887720 is the smallest literal here. From string57 the fields again cycle in threes, and
     * each cycle opens with a value from 2131887720 upward.
     */
    public static int string57 = 2131887720;

    public static int string58 = 2131887793;

    public static int string59 = 2131887860;

    public static int string60 = 2131887721;

    public static int string61 = 2131887794;

    public static int string62 = 2131887861;

    public static int string63 = 2131887723;

    public static int string64 = 2131887796;

    public static int string65 = 2131887862;

    public static int string66 = 2131887724;

    public static int string67 = 2131887797;

    public static int string68 = 2131887864;

    public static int string69 = 2131887725;

    public static int string70 = 2131887798;

    public static int string71 = 2131887865;

    public static int string72 = 2131887727;

    public static int string73 = 2131887799;

    public static int string74 = 2131887866;

    public static int string75 = 2131887731;

    public static int string76 = 2131887800;

    public static int string77 = 2131887867;

    public static int string78 = 2131887737;

    public static int string79 = 2131887801;

    public static int string80 = 2131887868;

    public static int string81 = 2131887738;

    public static int string82 = 2131887802;

    public static int string83 = 2131887869;

    public static int string84 = 2131887739;

    public static int string85 = 2131887803;

    public static int string86 = 2131887871;

    public static int string87 = 2131887740;

    public static int string88 = 2131887804;

    public static int string89 = 2131887872;

    public static int string90 = 2131887741;

    public static int string91 = 2131887805;

    public static int string92 = 2131887873;

    public static int string93 = 2131887742;

    public static int string94 = 2131887806;

    public static int string95 = 2131887874;

    public static int string96 = 2131887743;

    public static int string97 = 2131887807;

    public static int string98 = 2131887875;

    public static int string99 = 2131887744;

    public static int string100 = 2131887809;

    public static int string101 = 2131887876;

    public static int string102 = 2131887745;

    public static int string103 = 2131887811;

    public static int string104 = 2131887878;

    public static int string105 = 2131887746;

    public static int string106 = 2131887812;

    public static int string107 = 2131887879;

    public static int string108 = 2131887750;

    public static int string109 = 2131887813;

    public static int string110 = 2131887880;

    public static int string111 = 2131887751;

    public static int string112 = 2131887814;

    public static int string113 = 2131887881;

    public static int string114 = 2131887752;

    public static int string115 = 2131887816;

    public static int string116 = 2131887882;

    public static int string117 = 2131887753;

    public static int string118 = 2131887817;

    public static int string119 = 2131887883;

    public static int string120 = 2131887755;

    public static int string121 = 2131887818;

    public static int string122 = 2131887884;

    public static int string123 = 2131887757;

    public static int string124 = 2131887820;

    public static int string125 = 2131887885;

    public static int string126 = 2131887758;

    public static int string127 = 2131887822;

    public static int string128 = 2131887886;

    public static int string129 = 2131887759;

    public static int string130 = 2131887824;

    public static int string131 = 2131887887;

    public static int string132 = 2131887760;

    public static int string133 = 2131887826;

    /**
     * This is the last literal; string1 to string134 form an unbroken numbered series.
     */
    public static int string134 = 2131887888;

    // Named texts of the chat screens (res/values/strings_chat.xml).
    public static int CHAT_MSG_PLACEHOLDER = com.cylanix.skillgames.R.string.smi_c_h_a_t_m_s_g_p_l_a_c_e_h_o_l_d_e_r;

    /**
     * The same letter-by-letter mapping turns STRING_ID_ into s_t_r_i_n_g_i_d_. This field and the
     * REMOVE field below differ only in the trailing a_d_d versus r_e_m_o_v_e.
     */
    public static int STRING_ID_TRANSCRIPT_PARTICIPANT_ADD = com.cylanix.skillgames.R.string.smi_s_t_r_i_n_g_i_d_t_r_a_n_s_c_r_i_p_t_p_a_r_t_i_c_i_p_a_n_t_a_d_d;

    public static int STRING_ID_TRANSCRIPT_PARTICIPANT_REMOVE = com.cylanix.skillgames.R.string.smi_s_t_r_i_n_g_i_d_t_r_a_n_s_c_r_i_p_t_p_a_r_t_i_c_i_p_a_n_t_r_e_m_o_v_e;

    public static int attachment = com.cylanix.skillgames.R.string.smi_attachment;

    public static int attachmentViewerDescription = com.cylanix.skillgames.R.string.smi_attachment_viewer_description;

    public static int attachmentViewerTitle = com.cylanix.skillgames.R.string.smi_attachment_viewer_title;

    public static int cameraOption = com.cylanix.skillgames.R.string.smi_camera_option;

    public static int chatFeedIconDescription = com.cylanix.skillgames.R.string.smi_chat_feed_icon_description;

    public static int citationSourceLabel = com.cylanix.skillgames.R.string.smi_citation_source_label;

    public static int clientMenuTitle = com.cylanix.skillgames.R.string.smi_client_menu_title;

    /**
     * dorveNo maps to smi_dorve_no_, the same prefix that DrawableIds.dorveNoCard uses, and not
     * the smi_dorveno_ prefix used in ColorIds.
     */
    public static int dorveNoCharacterCount = com.cylanix.skillgames.R.string.smi_dorve_no_character_count;

    /**
     * Named fields are not in alphabetical order; chatFeedTitle follows dorveNoCharacterCount. No
     * initialiser reads another field, so order has no effect on any value.
     */
    public static int chatFeedTitle = com.cylanix.skillgames.R.string.smi_chat_feed_title;

    public static int dorveNoTitle = com.cylanix.skillgames.R.string.smi_dorve_no_title;

    public static int downloadSuccess = com.cylanix.skillgames.R.string.smi_download_success;

    public static int errorExpectationFailed = com.cylanix.skillgames.R.string.smi_error_expectation_failed;

    public static int errorFileSizeLimit = com.cylanix.skillgames.R.string.smi_error_file_size_limit;

    public static int errorGeneric = com.cylanix.skillgames.R.string.smi_error_generic;

    public static int errorPreconditionFailed = com.cylanix.skillgames.R.string.smi_error_precondition_failed;

    public static int errorUnsupportedFileType = com.cylanix.skillgames.R.string.smi_error_unsupported_file_type;

    public static int fileOption = com.cylanix.skillgames.R.string.smi_file_option;

    public static int fileSizeUnit = com.cylanix.skillgames.R.string.smi_file_size_unit;

    public static int footerSuffix = com.cylanix.skillgames.R.string.smi_footer_suffix;

    /**
     * formBackButton, formNextButton and formSubmitButton also exist in ColorIds, where they hold
     * colour ids. Static imports of both classes need qualified names here.
     */
    public static int formBackButton = com.cylanix.skillgames.R.string.smi_form_back_button;

    public static int formNextButton = com.cylanix.skillgames.R.string.smi_form_next_button;

    public static int formSectionDescription = com.cylanix.skillgames.R.string.smi_form_section_description;

    public static int formSubmitButton = com.cylanix.skillgames.R.string.smi_form_submit_button;

    public static int leadingActionDescription = com.cylanix.skillgames.R.string.smi_leading_action_description;

    public static int leaveDialogCancel = com.cylanix.skillgames.R.string.smi_leave_dialog_cancel;

    public static int leaveDialogLeave = com.cylanix.skillgames.R.string.smi_leave_dialog_leave;

    public static int leaveDialogSubtitle = com.cylanix.skillgames.R.string.smi_leave_dialog_subtitle;

    public static int leaveDialogTitle = com.cylanix.skillgames.R.string.smi_leave_dialog_title;

    public static int limitReached = com.cylanix.skillgames.R.string.smi_limit_reached;

    public static int menuLabel = com.cylanix.skillgames.R.string.smi_menu_label;

    public static int messageSearch = com.cylanix.skillgames.R.string.smi_message_search;

    public static int networkConnected = com.cylanix.skillgames.R.string.smi_network_connected;

    public static int networkDisconnected = com.cylanix.skillgames.R.string.smi_network_disconnected;

    public static int noneOptionLabel = com.cylanix.skillgames.R.string.smi_none_option_label;

    public static int permissionDenied = com.cylanix.skillgames.R.string.smi_permission_denied;

    public static int photoLibraryOption = com.cylanix.skillgames.R.string.smi_photo_library_option;

    public static int recentQueriesEmptySubtitle = com.cylanix.skillgames.R.string.smi_recent_queries_empty_subtitle;

    public static int recentQueriesEmptyTitle = com.cylanix.skillgames.R.string.smi_recent_queries_empty_title;

    public static int recentQueriesTitle = com.cylanix.skillgames.R.string.smi_recent_queries_title;

    public static int removeAttachment = com.cylanix.skillgames.R.string.smi_remove_attachment;

    public static int richLinkAttachment = com.cylanix.skillgames.R.string.smi_rich_link_attachment;

    public static int saveFileDescription = com.cylanix.skillgames.R.string.smi_save_file_description;

    public static int searchIconDescription = com.cylanix.skillgames.R.string.smi_search_icon_description;

    public static int searchPlaceholder = com.cylanix.skillgames.R.string.smi_search_placeholder;

    public static int searchResultsDescription = com.cylanix.skillgames.R.string.smi_search_results_description;

    public static int searchResultsEmptySubtitle = com.cylanix.skillgames.R.string.smi_search_results_empty_subtitle;

    public static int searchResultsEmptyTitle = com.cylanix.skillgames.R.string.smi_search_results_empty_title;

    public static int searchResultsHeader = com.cylanix.skillgames.R.string.smi_search_results_header;

    public static int separator = com.cylanix.skillgames.R.string.smi_separator;

    public static int serviceUnavailable = com.cylanix.skillgames.R.string.smi_service_unavailable;

    /**
     * StringIds has statusDelivered where DrawableIds has statusFailed. The other three status
     * names appear in both classes and must be qualified when both classes are statically
     * imported.
     */
    public static int statusDelivered = com.cylanix.skillgames.R.string.smi_status_delivered;

    public static int statusRead = com.cylanix.skillgames.R.string.smi_status_read;

    public static int statusSending = com.cylanix.skillgames.R.string.smi_status_sending;

    public static int statusSent = com.cylanix.skillgames.R.string.smi_status_sent;

    public static int termsCheckedDescription = com.cylanix.skillgames.R.string.smi_terms_checked_description;

    public static int termsUncheckedDescription = com.cylanix.skillgames.R.string.smi_terms_unchecked_description;

    public static int trailingActionDescription = com.cylanix.skillgames.R.string.smi_trailing_action_description;

    /**
     * Digits pass through unchanged, giving smi_transcript_viewer_back_to_conversation1 with no
     * underscore before the 1.
     */
    public static int transcriptViewerBackToConversation1 = com.cylanix.skillgames.R.string.smi_transcript_viewer_back_to_conversation1;

    public static int transcriptViewerDownload2 = com.cylanix.skillgames.R.string.smi_transcript_viewer_download2;

    public static int unknownEntryMessage = com.cylanix.skillgames.R.string.smi_unknown_entry_message;

    public static int validationErrorDescription = com.cylanix.skillgames.R.string.smi_validation_error_description;

    /**
     * The validation entries from here on follow the transcript fields rather than sitting in
     * alphabetical order. As with chatFeedTitle, their position does not affect their values.
     */
    public static int requiredFieldDescription = com.cylanix.skillgames.R.string.smi_required_field_description;

    public static int errorRequiredField = com.cylanix.skillgames.R.string.smi_error_required_field;

    public static int errorMaxLength = com.cylanix.skillgames.R.string.smi_error_max_length;

    public static int errorEmailFormat = com.cylanix.skillgames.R.string.smi_error_email_format;

    public static int errorPhoneFormat = com.cylanix.skillgames.R.string.smi_error_phone_format;

    public static int errorNumberFormat = com.cylanix.skillgames.R.string.smi_error_number_format;

    public static int errorTermsRequired = com.cylanix.skillgames.R.string.smi_error_terms_required;

    public static int dorveNoReceiptTitle = com.cylanix.skillgames.R.string.smi_dorve_no_receipt_title;
}
