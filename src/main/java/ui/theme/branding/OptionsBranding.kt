/*
 * Groups the colors of the participant client menu and the end-chat confirmation, plus a nested
 * MessageSearchBranding, into one value. It is filled either from a ColorTokens palette or by a
 * composable factory. On the palette path the constructor also builds the nested search branding
 * from the same palette. On the factory path each color is resolved by its own ColorIds entry, and
 * the search branding comes from MessageSearchBranding's own default factory. Each path fills
 * every field itself, so a value built one way takes nothing from the other.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.messaging.ColorIds
import ui.color.ColorTokenResolver
import ui.color.ColorTokens

/**
 * Holds nineteen fields, one nested branding and eighteen colors; as a data class, its equality
 * and copy include messageSearch along with the colors.
 */
data class OptionsBranding(
    val messageSearch: MessageSearchBranding,
    val participantClientMenuBackground: Color,
    val participantClientMenuItemText: Color,
    val participantClientMenuItemBackground: Color,
    val participantClientMenuItemIcon: Color,
    val participantClientMenuSearchIcon: Color,
    val participantClientMenuItemFocusBackground: Color,
    val participantClientMenuButton: Color,
    val participantClientMenuButtonBorder: Color,
    val participantClientMenuButtonText: Color,
    val participantClientMenuButtonSelected: Color,
    val endChatConfirmationBackground: Color,
    val endChatConfirmationText: Color,
    val endChatConfirmationButtonBackground: Color,
    val endChatConfirmationButtonText: Color,
    val endChatConfirmationButtonBorder: Color,
    val endChatConfirmationButtonCancelBackground: Color,
    val endChatConfirmationButtonCancelText: Color,
    val endChatConfirmationButtonCancelBorder: Color
) {
    /**
     * Many slots share a token, so changing one token moves a group together. text() feeds five
     * slots: menu item text, menu button text, confirmation text, cancel text and cancel border.
     * icon() feeds four: item icon, search icon, confirm button background and confirm button
     * border. textInverted() feeds three, and button() feeds two, the focus background and the
     * selected button. background() feeds both the menu and the confirmation backgrounds. The
     * confirm button pairs an icon() fill with buttonText(), while the cancel button uses a
     * textInverted() fill with text().
     */
    constructor(colorTokens: ColorTokens) : this(
        messageSearch = MessageSearchBranding(colorTokens = colorTokens),
        participantClientMenuBackground = colorTokens.background(),
        participantClientMenuItemText = colorTokens.text(),
        participantClientMenuItemBackground = colorTokens.textInverted(),
        participantClientMenuItemIcon = colorTokens.icon(),
        participantClientMenuSearchIcon = colorTokens.icon(),
        participantClientMenuItemFocusBackground = colorTokens.button(),
        participantClientMenuButton = colorTokens.textInverted(),
        participantClientMenuButtonBorder = colorTokens.buttonBorder(),
        participantClientMenuButtonText = colorTokens.text(),
        participantClientMenuButtonSelected = colorTokens.button(),
        endChatConfirmationBackground = colorTokens.background(),
        endChatConfirmationText = colorTokens.text(),
        endChatConfirmationButtonBackground = colorTokens.icon(),
        endChatConfirmationButtonText = colorTokens.buttonText(),
        endChatConfirmationButtonBorder = colorTokens.icon(),
        endChatConfirmationButtonCancelBackground = colorTokens.textInverted(),
        endChatConfirmationButtonCancelText = colorTokens.text(),
        endChatConfirmationButtonCancelBorder = colorTokens.text(),
    )
    companion object {
        // Must be called from composition because of @Composable. It calls
        // MessageSearchBranding.defaultMessageSearchBranding(), so the nested branding follows
        // that factory's defaults and not the ColorIds entries looked up here.
        @Composable
        fun defaultOptionsBranding() = OptionsBranding(
            messageSearch = MessageSearchBranding.defaultMessageSearchBranding(),
            participantClientMenuBackground = ColorTokenResolver.resolve(ColorIds.participantClientMenuBackground),
            participantClientMenuItemText = ColorTokenResolver.resolve(ColorIds.participantClientMenuItemText),
            participantClientMenuItemBackground = ColorTokenResolver.resolve(ColorIds.participantClientMenuItemBackground),
            participantClientMenuItemIcon = ColorTokenResolver.resolve(ColorIds.participantClientMenuItemIcon),
            participantClientMenuSearchIcon = ColorTokenResolver.resolve(ColorIds.participantClientMenuSearchIcon),
            participantClientMenuItemFocusBackground = ColorTokenResolver.resolve(ColorIds.participantClientMenuItemFocusBackground),
            participantClientMenuButton = ColorTokenResolver.resolve(ColorIds.participantClientMenuButton),
            participantClientMenuButtonBorder = ColorTokenResolver.resolve(ColorIds.participantClientMenuButtonBorder),
            participantClientMenuButtonText = ColorTokenResolver.resolve(ColorIds.participantClientMenuButtonText),
            participantClientMenuButtonSelected = ColorTokenResolver.resolve(ColorIds.participantClientMenuButtonSelected),
            endChatConfirmationBackground = ColorTokenResolver.resolve(ColorIds.endChatConfirmationBackground),
            endChatConfirmationText = ColorTokenResolver.resolve(ColorIds.endChatConfirmationText),
            endChatConfirmationButtonBackground = ColorTokenResolver.resolve(ColorIds.endChatConfirmationButtonBackground),
            endChatConfirmationButtonText = ColorTokenResolver.resolve(ColorIds.endChatConfirmationButtonText),
            endChatConfirmationButtonBorder = ColorTokenResolver.resolve(ColorIds.endChatConfirmationButtonBorder),
            endChatConfirmationButtonCancelBackground = ColorTokenResolver.resolve(ColorIds.endChatConfirmationButtonCancelBackground),
            endChatConfirmationButtonCancelText = ColorTokenResolver.resolve(ColorIds.endChatConfirmationButtonCancelText),
            endChatConfirmationButtonCancelBorder = ColorTokenResolver.resolve(ColorIds.endChatConfirmationButtonCancelBorder),
        )
    }
}
