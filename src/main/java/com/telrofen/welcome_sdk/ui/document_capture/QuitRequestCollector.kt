/*
 * Tells the host activity the permission screen closed each time the permission view model emits a
 * quit request.
 */
package com.telrofen.welcome_sdk.ui.document_capture

import kotlinx.coroutines.CoroutineScope

class QuitRequestCollector(private val hostActivity: DocumentCaptureActivity) {

    suspend fun runSuspend(scope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        hostActivity.permissionViewModel.quitRequestEvent.collect {
            hostActivity.handlePermissionScreenClosed()
        }
    }

}
