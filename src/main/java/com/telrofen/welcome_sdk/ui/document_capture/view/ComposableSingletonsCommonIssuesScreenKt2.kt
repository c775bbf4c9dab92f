/*
 * Renders the common issues screen inside a fixed box for a preview. This box is smaller than the
 * 412 by 900 dp variant.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Common issues screen laid out in a 360 x 800 dp box.
internal val ComposableSingletonsCommonIssuesScreenKt2: @Composable () -> Unit = {
    Box(modifier = Modifier.width(360.dp).height(800.dp)) {
        // The handler passed here ignores every event, so taps in this preview do nothing.
        CommonIssuesScreen(ComposableSingletonsCommonIssuesScreenKt22)
    }
}
