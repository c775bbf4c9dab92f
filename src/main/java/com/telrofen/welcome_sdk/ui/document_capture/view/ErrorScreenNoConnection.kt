/*
 * Shows the NoConnection error variant of ErrorScreen centred in a 360 by 720 dp box, with no
 * state and no handling of its events.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.ui.document_capture.viewmodel.DocumentCaptureViewModel

@Composable
internal fun noConnectionContent() {
    Box(
        modifier = Modifier.width(360.dp).height(720.dp),
        contentAlignment = Alignment.Center
    ) {
        // As in the generic error content, only the variant differs: 2 goes by position to the
        // second parameter and the empty onEvent discards every event.
        ErrorScreen(
            variant = DocumentCaptureViewModel.ErrorVariant.NoConnection,
            2,
            onEvent = { }
        )
    }
}
