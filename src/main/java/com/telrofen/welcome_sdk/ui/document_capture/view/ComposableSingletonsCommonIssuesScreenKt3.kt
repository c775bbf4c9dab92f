/*
 * Renders the common issues screen in a fixed box for a preview. This box is larger than the 360
 * by 800 dp variant.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Common issues screen laid out in a 412 x 900 dp box.
internal val ComposableSingletonsCommonIssuesScreenKt3: @Composable () -> Unit = {
    Box(modifier = Modifier.width(412.dp).height(900.dp)) {
        // The event handler is a no-op, so events raised from the screen go nowhere.
        CommonIssuesScreen(ComposableSingletonsCommonIssuesScreenKt35)
    }
}
