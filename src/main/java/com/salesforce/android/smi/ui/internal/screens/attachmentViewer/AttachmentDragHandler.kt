/*
 * Turns a vertical drag into a close request: passed to pointerInput, the handler runs Compose's
 * vertical drag detector and hands each drag update to onDragEvent, which calls onClose.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class AttachmentDragHandler(private val onClose: () -> Unit) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Suspends for the life of the pointer input and restarts detection for each new gesture.
        detectVerticalDragGestures(
            onVerticalDrag = { change, dragAmount ->
                onDragEvent(onClose, change, dragAmount)
            },
        )
    }
}

// Any vertical drag closes the viewer.
private fun onDragEvent(onClose: () -> Unit, change: PointerInputChange, dragAmount: Float) {
    onClose()
}
