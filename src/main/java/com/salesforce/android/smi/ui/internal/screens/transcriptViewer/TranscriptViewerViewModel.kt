/*
 * Downloads the conversation transcript and exposes the outcome as a Result for the viewer screen.
 * retrieveTranscript launches in viewModelScope and gets the transcript from the throttled
 * conversation client through minimumWait. It writes a successful stream to a PDF in the given
 * context and publishes Success, Empty or Error to mutableState, which transcriptState mirrors for
 * the UI.
 */
package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.minimumWait
import com.salesforce.android.smi.ui.internal.common.domain.extensions.throttledConversationClient
import com.salesforce.android.smi.ui.internal.common.domain.extensions.writeStreamToFile
import java.io.InputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class TranscriptViewerViewModel(
    globalState: SMIGlobalState,
    private val conversationClient: ConversationRepository2 = globalState.conversationClient,
) : ViewModel() {
    /**
     * Starts as Loading. retrieveTranscript never sets it back, so a repeat call keeps showing the
     * last outcome until the new one arrives.
     */
    private val mutableState = MutableStateFlow<Result<java.io.File>>(Result.Loading)
    /**
     * SharingStarted.Eagerly starts sharing when the view model is created, so the value is held
     * even before the screen collects.
     */
    val transcriptState: StateFlow<Result<java.io.File>> =
        mutableState.stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)

    private suspend fun minimumWaitRetrieveTranscript() =
        minimumWait(3000, conversationClient.throttledConversationClient()::retrieveTranscript)

    /**
     * Retrieves the chat transcript and saves as a PDF file in the provided context.
     *
     * @param context Context to save the transcript to.
     * @param fileName The name of the saved transcript file (without .pdf extension).
     * @return Job The resulting job.
     */
    fun retrieveTranscript(context: Context, fileName: String) = viewModelScope.launch {
        when (val downloadTranscriptResult = minimumWaitRetrieveTranscript()) {
            is Result.Error -> {
                mutableState.value = Result.Error(downloadTranscriptResult.exception)
            }
            is Result.Success -> {
                // The cast throws ClassCastException if the data is not an InputStream.
                val transcript = downloadTranscriptResult.data as InputStream
                // For fileName "chat" the file is written as "chat.pdf". A null return becomes
                // Result.Empty.
                val transcriptFile = context.writeStreamToFile(transcript, "$fileName.pdf")
                mutableState.value = transcriptFile?.let {
                    Result.Success(transcriptFile)
                } ?: Result.Empty
            }
            else -> {
                // Any result other than Success or Error, such as Loading or Empty, is reported as
                // this generic error.
                mutableState.value = Result.Error(Exception("Unknown error occurred."))
            }
        }
    }

    companion object
}
