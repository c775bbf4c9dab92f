/*
 * Holds view ids as non-final static ints in two groups. The first fourteen are literal numbers
 * fixed in this source. The rest are read from com.cylanix.skillgames.R.id when the class
 * initialises, so they follow that class's values. Their names differ from the ids they read, so
 * check the right-hand side to see which view a field points to.
 */
package com.cylanix.core.libs.velbevo;

/**
 * Resource identifiers of this library.
 */
public abstract class VelbeVoIds {
    public static int velbeVoIdClose = 2131362248;
    public static int velbeVoIdTitle = 2131362297;
    public static int velbeVoIdContent = 2131362529;
    public static int velbeVoIdFooter = 2131362732;
    public static int velbeVoIdHeader = 2131362733;
    public static int velbeVoIdOverlay = 2131362734;
    public static int velbeVoIdContainer = 2131362735;
    public static int velbeVoIdIcon = 2131363257;
    public static int velbeVoIdAction = 2131363258;
    public static int velbeVoIdCancel = 2131363259;
    public static int velbeVoIdConfirm = 2131363269;
    public static int velbeVoIdSpinner = 2131363270;
    public static int velbeVoIdDivider = 2131363271;
    public static int velbeVoIdBadge = 2131363272;

    // The modal header's views (velbevo.ui.ModalLayoutBinding).
    public static int bodyContainer = com.cylanix.skillgames.R.id.content;
    public static int divider = com.cylanix.skillgames.R.id.divider;
    /**
     * primaryButton and bottomContainer read the leading action button ids, while secondaryButton
     * and footerContainer read the trailing ones.
     */
    public static int primaryButton = com.cylanix.skillgames.R.id.leading_action_button;
    public static int bottomContainer = com.cylanix.skillgames.R.id.leading_action_button_container;
    /**
     * closeIcon holds the leading action icon id and logoIcon the trailing one.
     */
    public static int closeIcon = com.cylanix.skillgames.R.id.leading_action_icon;
    public static int footerContainer = com.cylanix.skillgames.R.id.trailing_action_button_container;
    public static int toolbar = com.cylanix.skillgames.R.id.toolbar;
    public static int contentLayout = com.cylanix.skillgames.R.id.content_layout;
    public static int titleView = com.cylanix.skillgames.R.id.title_view;
    public static int secondaryButton = com.cylanix.skillgames.R.id.trailing_action_button;
    /**
     * headerContainer and iconContainer read the leading and trailing custom action item
     * containers.
     */
    public static int headerContainer = com.cylanix.skillgames.R.id.leading_custom_action_item_container;
    public static int logoIcon = com.cylanix.skillgames.R.id.trailing_action_icon;
    public static int iconContainer = com.cylanix.skillgames.R.id.trailing_custom_action_item_container;
}
