package com.telrofen.welcome_obf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Frames one step's content as the module screens show it, for the previews: the SDK's theme, the
 * screen ([IncodeScreen]) with its header when [primary] (a module's own step; its result has
 * none), on the screen's surface when [background], and the content in a centred column.
 */
@Composable
fun BaseScreen(
    primary: Boolean = true,
    background: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    PreviewScreen(
        modifier = if (background) Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight) else Modifier,
        showHeader = primary,
        content = content,
    )
}

/**
 * The same frame for the CURP steps' previews: the header pane when [showTitle], the content in a
 * centred column and, when [showImage], the SDK's logo under it (the footer).
 */
@Composable
fun ScreenScaffold(
    showImage: Boolean = false,
    showTitle: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    PreviewScreen(
        showHeader = showTitle,
        showFooter = showImage,
        content = content,
    )
}

@Composable
private fun PreviewScreen(
    modifier: Modifier = Modifier.background(IncodeTheme.colorScheme.surfaceNeutralLight),
    showHeader: Boolean,
    showFooter: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    IncodeThemePreview {
        IncodeScreen(modifier = modifier, showHeader = showHeader) {
            Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
                content()
                if (showFooter) IncodeFooter()
            }
        }
    }
}
