package com.telrofen.welcome_sdk.ui.common

import com.telrofen.welcome_obf.OpenTokBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.z

/**
 * Reads an [OpenTokBinding.State] from the state flow of the controller's OpenTok binder.
 */
internal class OpenTokStateCollector(
    private val controller: AuditController,
) {
    /**
     * The binder is read from the controller on every call rather than held.
     */
    suspend fun runCollect(scope: CoroutineScope): OpenTokBinding.State =
        controller.openTokBinder.stateFlow().z()
}
