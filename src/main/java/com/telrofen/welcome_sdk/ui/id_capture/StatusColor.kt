package com.telrofen.welcome_sdk.ui.id_capture

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/** The status a result screen shows, and the theme colour of its icon. */
enum class StatusColor {
    SUCCESS, ERROR, WARNING;

    @Composable
    fun toIconColor(): Color = when (this) {
        SUCCESS -> IncodeTheme.colorScheme.iconStatusPositive
        ERROR -> IncodeTheme.colorScheme.iconStatusNegative
        WARNING -> IncodeTheme.colorScheme.iconStatusWarning
    }
}
