/*
 * Stores the error model and action callback so SelfieScanError can be called again with a new
 * Composer and the same arguments.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal class SelfieScanErrorContent(
    private val model: SelfieScanUiState.ErrorModel,
    private val onAction: () -> Unit,
    private val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The lowest bit is ORed into the stored flags, and the changed value passed in is
        // discarded.
        SelfieScanError(model, onAction, composer, updateChangedFlags(flags or 1))
    }
}
