/*
 * Holds the colors of the transcript screen, covering its leave and cancel buttons and a progress
 * indicator. It is built either from a ColorTokens palette or by a composable factory that
 * resolves each slot from a transcript-prefixed ColorIds entry.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.messaging.ColorIds
import ui.color.ColorTokenResolver
import ui.color.ColorTokens

data class TranscriptBranding(
    val background: Color,
    val text: Color,
    val buttonLeave: Color,
    val buttonLeaveText: Color,
    val buttonLeaveBorder: Color,
    val buttonCancel: Color,
    val buttonCancelText: Color,
    val buttonCancelBorder: Color,
    val progressIndicator: Color,
    val progressIndicatorBackground: Color
) {
    /**
     * The leave button and the progress indicator use the same two tokens: icon() as the fill or
     * track and buttonText() as the foreground, and the leave border is also buttonText(), so
     * changing either token recolors both. The cancel button instead uses a textInverted() fill
     * with text() and a buttonBorder() outline.
     */
    constructor(colorTokens: ColorTokens) : this(
        background = colorTokens.background(),
        text = colorTokens.text(),
        buttonLeave = colorTokens.icon(),
        buttonLeaveText = colorTokens.buttonText(),
        buttonLeaveBorder = colorTokens.buttonText(),
        buttonCancel = colorTokens.textInverted(),
        buttonCancelText = colorTokens.text(),
        buttonCancelBorder = colorTokens.buttonBorder(),
        progressIndicator = colorTokens.buttonText(),
        progressIndicatorBackground = colorTokens.icon(),
    )
    companion object {
        // Callable only from composition because of @Composable; the field names lack the
        // transcript prefix that their ColorIds entries carry.
        @Composable
        fun defaultTranscriptBranding() = TranscriptBranding(
            background = ColorTokenResolver.resolve(ColorIds.transcriptBackground),
            text = ColorTokenResolver.resolve(ColorIds.transcriptText),
            buttonLeave = ColorTokenResolver.resolve(ColorIds.transcriptButtonLeave),
            buttonLeaveText = ColorTokenResolver.resolve(ColorIds.transcriptButtonLeaveText),
            buttonLeaveBorder = ColorTokenResolver.resolve(ColorIds.transcriptButtonLeaveBorder),
            buttonCancel = ColorTokenResolver.resolve(ColorIds.transcriptButtonCancel),
            buttonCancelText = ColorTokenResolver.resolve(ColorIds.transcriptButtonCancelText),
            buttonCancelBorder = ColorTokenResolver.resolve(ColorIds.transcriptButtonCancelBorder),
            progressIndicator = ColorTokenResolver.resolve(ColorIds.transcriptProgressIndicator),
            progressIndicatorBackground = ColorTokenResolver.resolve(ColorIds.transcriptProgressIndicatorBackground),
        )
    }
}
