/*
 * A callback that sets the processing document's message to uploading. Its companion also caches
 * the process uid.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.os.Process

class ResetUiStateAction internal constructor(private val viewModel: IdCaptureViewModel) : () -> Unit {
    override fun invoke() {
        resetUiState()
    }

    private fun resetUiState() {
        viewModel.updateUiState(ProcessingDocumentUpdate)
    }

    companion object {
        @JvmField
        var cachedUid = 0

        @JvmField
        var uidCallCount = 0

        // Refreshes the cached uid only once every 5643221 calls.
        @JvmStatic
        fun myUid(): Int {
            val count = uidCallCount
            uidCallCount = count + 1
            // The count starts at 0, so calls 1, 5643222, 11286443 and so on query
            // Process.myUid(); every other call returns the cached value.
            if (count % 5643221 != 0) {
                return cachedUid
            }
            cachedUid = Process.myUid()
            return cachedUid
        }
    }
}
