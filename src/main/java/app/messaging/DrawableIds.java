/*
 * Registry of int drawable ids that other classes read by field name. drawable1 to drawable33 are
 * fixed literals. The named fields after them copy values from the app's generated R.drawable
 * class when DrawableIds is first initialised. All fields are public static and not final, so any
 * class may reassign them, and none is a compile-time constant that could label a switch case.
 */
package app.messaging;

public abstract class DrawableIds {
    /**
     * These are literals, not R references, so these values change only when edited here.
     */
    public static int drawable1 = 2131232368;

    public static int drawable2 = 2131232370;

    public static int drawable3 = 2131232371;

    public static int drawable4 = 2131232372;

    public static int drawable5 = 2131232374;

    public static int drawable6 = 2131232391;

    public static int drawable7 = 2131232393;

    /**
     * Field order is not numeric order. drawable7 is 2131232393, the largest literal here, while
     * drawable8 drops to 2131232303, the smallest.
     */
    public static int drawable8 = 2131232303;

    public static int drawable9 = 2131232304;

    public static int drawable10 = 2131232305;

    public static int drawable11 = 2131232313;

    public static int drawable12 = 2131232315;

    public static int drawable13 = 2131232319;

    public static int drawable14 = 2131232326;

    public static int drawable15 = 2131232327;

    public static int drawable16 = 2131232328;

    public static int drawable17 = 2131232330;

    public static int drawable18 = 2131232334;

    public static int drawable19 = 2131232336;

    public static int drawable20 = 2131232338;

    public static int drawable21 = 2131232339;

    public static int drawable22 = 2131232345;

    public static int drawable23 = 2131232357;

    public static int drawable24 = 2131232358;

    public static int drawable25 = 2131232359;

    public static int drawable26 = 2131232360;

    public static int drawable27 = 2131232361;

    public static int drawable28 = 2131232362;

    public static int drawable29 = 2131232363;

    public static int drawable30 = 2131232364;

    public static int drawable31 = 2131232365;

    public static int drawable32 = 2131232366;

    public static int drawable33 = 2131232367;

    // Named icons of the chat screens (placeholder art in res/drawable/smi_*.xml).
    public static int add = com.cylanix.skillgames.R.drawable.smi_add;

    public static int bannerBusinessHours = com.cylanix.skillgames.R.drawable.smi_banner_business_hours;

    public static int bannerConnection = com.cylanix.skillgames.R.drawable.smi_banner_connection;

    public static int botAvatar = com.cylanix.skillgames.R.drawable.smi_bot_avatar;

    public static int camera = com.cylanix.skillgames.R.drawable.smi_camera;

    public static int cancel = com.cylanix.skillgames.R.drawable.smi_cancel;

    public static int check = com.cylanix.skillgames.R.drawable.smi_check;

    public static int chevronEnd = com.cylanix.skillgames.R.drawable.smi_chevron_end;

    public static int delete = com.cylanix.skillgames.R.drawable.smi_delete;

    /**
     * The capital N makes the resource smi_dorve_no_card. This matches the dorveNo spelling in
     * StringIds rather than the dorveno spelling in ColorIds.
     */
    public static int dorveNoCard = com.cylanix.skillgames.R.drawable.smi_dorve_no_card;

    public static int download = com.cylanix.skillgames.R.drawable.smi_download;

    public static int error = com.cylanix.skillgames.R.drawable.smi_error;

    public static int file = com.cylanix.skillgames.R.drawable.smi_file;

    public static int fileCsv = com.cylanix.skillgames.R.drawable.smi_file_csv;

    public static int fileExcel = com.cylanix.skillgames.R.drawable.smi_file_excel;

    public static int fileTxt = com.cylanix.skillgames.R.drawable.smi_file_txt;

    public static int fileWord = com.cylanix.skillgames.R.drawable.smi_file_word;

    public static int fileXml = com.cylanix.skillgames.R.drawable.smi_file_xml;

    public static int form = com.cylanix.skillgames.R.drawable.smi_form;

    public static int jumpTo = com.cylanix.skillgames.R.drawable.smi_jump_to;

    public static int noSearch = com.cylanix.skillgames.R.drawable.smi_no_search;

    public static int optionsMenu = com.cylanix.skillgames.R.drawable.smi_options_menu;

    public static int photo = com.cylanix.skillgames.R.drawable.smi_photo;

    public static int placeholderImage = com.cylanix.skillgames.R.drawable.smi_placeholder_image;

    public static int scrollToBottom = com.cylanix.skillgames.R.drawable.smi_scroll_to_bottom;

    public static int search = com.cylanix.skillgames.R.drawable.smi_search;

    public static int send = com.cylanix.skillgames.R.drawable.smi_send;

    public static int share = com.cylanix.skillgames.R.drawable.smi_share;

    public static int statusFailed = com.cylanix.skillgames.R.drawable.smi_status_failed;

    /**
     * statusRead, statusSending and statusSent also exist in StringIds, where they hold string
     * ids. Code that static-imports both classes has to qualify these names.
     */
    public static int statusRead = com.cylanix.skillgames.R.drawable.smi_status_read;

    public static int statusSending = com.cylanix.skillgames.R.drawable.smi_status_sending;

    public static int statusSent = com.cylanix.skillgames.R.drawable.smi_status_sent;

    public static int userAvatar = com.cylanix.skillgames.R.drawable.smi_user_avatar;
}
