/*
 * Runs the ID-processing step of the flow. In capture-only mode it waits two seconds, then
 * publishes test OCR data as a success. Otherwise it runs the recording tasks for the front and
 * back ID scans, calls the repository on an IO coroutine and stores the result. Success and
 * generic failure both publish an IdProcessResult on the EventBus and then call onComplete. A
 * connectivity failure only calls onNoNetwork.
 */
package com.telrofen.welcome_sdk.ui.process_id

import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.IdSummary
import com.telrofen.welcome_obf.RecordingModule
import com.telrofen.welcome_obf.RecordingTasks
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.IdProcessResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

class ProcessIdViewModel(
    private val repository: IncodeWelcomeRepository,
    private val incodeWelcome: IncodeWelcome,
    private val idCategory: IdCategory?,
    private val onNoNetwork: () -> Unit,
    private val onComplete: () -> Unit
) : BaseViewModel<Unit>(Unit) {

    private var processResult: IdProcessResult? = null
    private var responseIdSummary: IdSummary? = null

    // Falls back to an error result when no ID has been processed yet
    private val resultForPublish: IdProcessResult
        get() = processResult ?: IdProcessResult(ResultCode.ERROR)

    companion object {

        private fun dispatchResult(result: IdProcessResult) {
            EventBus.publish(result)
        }
    }

    fun processId() {
        if (incodeWelcome.isCaptureOnlyMode()) {
            publishTestSuccess()
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            RecordingTasks.of(listOf(RecordingModule.FRONT_ID_SCAN, RecordingModule.BACK_ID_SCAN)).run()

            try {
                // Images are flipped only for the SECOND category; a null category is treated as
                // not flipped.
                val flipImages = idCategory == IdCategory.SECOND
                // blockingFirst blocks this IO thread until the first emission, and an error from
                // the stream is thrown into the catch below; the pair's first value becomes the
                // OCR data.
                val result = repository.processId(flipImages).blockingFirst()
                processResult = IdProcessResult(ResultCode.SUCCESS, IncodeWelcome.OCRData(result.first))
                responseIdSummary = result.second
                goToNextStep()
            } catch (e: Exception) {
                when {
                    // Nothing is published and onComplete is not called here, so the flow is left
                    // to onNoNetwork.
                    e.isNoConnectivityException() -> onNoNetwork()
                    else -> {
                        Logger.error(e, "Couldn't process ID")
                        dispatchResult(IdProcessResult(ResultCode.ERROR, error = e))
                        onComplete()
                    }
                }
            }
        }
    }

    fun publishResult() {
        // Publishes an error result if processing has not yet succeeded.
        dispatchResult(resultForPublish)
    }

    private fun publishTestSuccess() {
        // Without an explicit dispatcher this runs on viewModelScope's main-thread dispatcher.
        viewModelScope.launch {
            delay(2000)
            dispatchResult(
                IdProcessResult(
                    ResultCode.SUCCESS,
                    IncodeWelcome.OCRData.createTestData()
                )
            )
            onComplete()
        }
    }

    private fun goToNextStep() {
        // The result is published before onComplete, so it is already on the EventBus when the
        // completion callback runs.
        publishResult()
        onComplete()
    }
}
