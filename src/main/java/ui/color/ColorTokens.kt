package ui.color

import androidx.compose.ui.graphics.Color

/**
 * A small palette of semantic colour tokens from which every chat branding can be built at once
 * (each branding's ColorTokens constructor maps its slots onto these).
 */
interface ColorTokens {
    fun primary(): Color
    fun onPrimary(): Color
    fun secondary(): Color
    fun onSecondary(): Color
    fun tertiary(): Color
    fun background(): Color
    fun onBackground(): Color
    fun surface(): Color
    fun onSurface(): Color
    fun foreground(): Color
    fun text(): Color
    fun textInverted(): Color
    fun textBank(): Color
    fun primaryText(): Color
    fun muted(): Color
    fun subtle(): Color
    fun placeholder(): Color
    fun icon(): Color
    fun button(): Color
    fun buttonText(): Color
    fun buttonBorder(): Color
    fun border(): Color
    fun outline(): Color
    fun outlineStrong(): Color
    fun divider(): Color
    fun disabled(): Color
    fun pressed(): Color
    fun highlight(): Color
    fun accent(): Color
    fun onAccent(): Color
    fun imageBackground(): Color
    fun error(): Color
    fun warning(): Color
    fun success(): Color
    fun statusBadgeError(): Color
}
