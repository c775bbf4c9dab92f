/*
 * Carries the colors of the message search screen, covering the input bar, search history,
 * results, the empty state, avatars and links. The secondary constructor maps them onto a few
 * ColorTokens, while the composable companion factory reads each from its own color resource in
 * ColorIds. The class itself is public but its companion is internal. Code outside the module can
 * therefore build one only from tokens or explicit colors, not from the resource defaults.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.messaging.ColorIds
import ui.color.ColorTokens

data class MessageSearchBranding(
    val inputBar: Color,
    val inputBackground: Color,
    val inputPlaceholder: Color,
    val highlightBorderAgent: Color,
    val highlightBorderUser: Color,
    val historyHeader: Color,
    val historyText: Color,
    val historyDismiss: Color,
    val resultText: Color,
    val resultTimestamp: Color,
    val emptyIcon: Color,
    val emptyHeader: Color,
    val emptyText: Color,
    val avatarIconForeground: Color,
    val avatarIconBackground: Color,
    val urlText: Color,
) {
    /**
     * Most text and icon roles share onSecondary and sit on secondary backgrounds, which keeps the
     * contrast pairs consistent. Both highlight borders take highlight, so agent and user matches
     * look the same unless the branding is built from resources or changed with copy.
     */
    constructor(colorTokens: ColorTokens) : this(
        inputBar = colorTokens.surface(),
        inputBackground = colorTokens.secondary(),
        inputPlaceholder = colorTokens.muted(),
        highlightBorderAgent = colorTokens.highlight(),
        highlightBorderUser = colorTokens.highlight(),
        historyHeader = colorTokens.onSecondary(),
        historyText = colorTokens.onSecondary(),
        historyDismiss = colorTokens.onSecondary(),
        resultText = colorTokens.onSecondary(),
        resultTimestamp = colorTokens.muted(),
        emptyIcon = colorTokens.onSecondary(),
        emptyHeader = colorTokens.onSecondary(),
        emptyText = colorTokens.onSecondary(),
        avatarIconForeground = colorTokens.onSecondary(),
        avatarIconBackground = colorTokens.secondary(),
        urlText = colorTokens.primary(),
    )

    internal companion object {
        // Requires composition for colorResource, and each call resolves against the current
        // configuration. Nothing here is wrapped in remember, so every call reads the resources
        // again and builds a new instance.
        @Composable
        fun defaultMessageSearchBranding() = MessageSearchBranding(
            inputBar = colorResource(ColorIds.messageSearchInputBar),
            inputBackground = colorResource(ColorIds.messageSearchInputBackground),
            inputPlaceholder = colorResource(ColorIds.messageSearchInputPlaceholder),
            highlightBorderAgent = colorResource(ColorIds.messageSearchHighlightBorderAgent),
            highlightBorderUser = colorResource(ColorIds.messageSearchHighlightBorderUser),
            historyHeader = colorResource(ColorIds.messageSearchHistoryHeader),
            historyText = colorResource(ColorIds.messageSearchHistoryText),
            historyDismiss = colorResource(ColorIds.messageSearchHistoryDismiss),
            resultText = colorResource(ColorIds.messageSearchResultText),
            resultTimestamp = colorResource(ColorIds.messageSearchResultTimestamp),
            emptyIcon = colorResource(ColorIds.messageSearchEmptyIcon),
            emptyHeader = colorResource(ColorIds.messageSearchEmptyHeader),
            emptyText = colorResource(ColorIds.messageSearchEmptyText),
            avatarIconForeground = colorResource(ColorIds.messageSearchAvatarIconForeground),
            avatarIconBackground = colorResource(ColorIds.messageSearchAvatarIconBackground),
            urlText = colorResource(ColorIds.messageSearchUrlText),
        )
    }
}
