/*
 * Runs a one-shot custom watchlist check for a screen. On first initialization it sets the UI
 * state to a processing step and calls the repository on the IO dispatcher. It turns the outcome
 * into a result, shows a success or failure step and sends a matching tracking event. After a
 * two-second pause it publishes the result on the event bus and may close the screen. A flag stops
 * the check from being started twice.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist

import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.CustomWatchlistResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger as Logger2

internal class CustomWatchlistViewModel(
    private val repo: IncodeWelcomeRepository,
    private val eventUtilsWrapper: WelcomeEventTracker,
    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO
) : BaseViewModel<CustomWatchlistUiState>(CustomWatchlistUiState()) {
    /**
     * Set once processing begins and never reset, so any StartProcessing event after the first one
     * is ignored.
     */
    private var isProcessingStartedFlag = false

    //states
    //onstart ->
    //      processing
    //      success
    //      failure
    override fun onFirstInitialize() {
        onEvent(CustomWatchlistUiEvent.StartProcessing)
    }

    //events
    fun onEvent(event: CustomWatchlistUiEvent) {
        when (event) {
            CustomWatchlistUiEvent.StartProcessing -> startProcessing()
        }
    }


    /**
     * A check passes only when the call itself completed (SUCCESS code) and the repository
     * reported success, so an ERROR result always fails.
     */
    private val CustomWatchlistResult.isCheckPassed: Boolean get() = resultCode == ResultCode.SUCCESS && success

    private fun startProcessing() {
        if(isProcessingStartedFlag) return
        isProcessingStartedFlag = true

        _state.update {
            it.copy(
                step = CustomWatchlistStep.Processing,
                text = R.string.onboard_sdk_processing
            )
        }

        viewModelScope.launch {
            // Only the first emission of the repository stream is used, so an empty stream raises
            // an error and, like any other thrown error, becomes an ERROR result.
            val customWatchlistResult = try {
                withContext(dispatcherIo) {
                    repo.processCustomWatchlist()
                        .firstOrError()
                        .await()
                }.let {
                    CustomWatchlistResult(ResultCode.SUCCESS, success = it.isSuccess)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger2.error(e, "Couldn't process custom watchlist")
                CustomWatchlistResult(
                    ResultCode.ERROR
                )
            }

            showResult(customWatchlistResult)

            // Keeps the outcome on screen for two seconds before the result is handed off and the
            // screen may close.
            delay(2000)
            EventBus.publish(customWatchlistResult)
            optionallyCloseScreen()
        }
    }

    private fun showResult(result: CustomWatchlistResult) {
        val isSuccess = result.isCheckPassed
        _state.update {
            it.copy(
                step = if (isSuccess) {
                    CustomWatchlistStep.Success
                } else {
                    CustomWatchlistStep.Failure
                },
                text = if (isSuccess) {
                    R.string.onboard_sdk_custom_watchlist_result_success_v2
                } else {
                    R.string.onboard_sdk_custom_watchlist_result_fail
                }
            )
        }

        // The tracking event follows the same pass/fail decision as the step and text shown above,
        // so the UI and the analytics never disagree.
        eventUtilsWrapper.sendEvent(
            if (isSuccess) Event.INCODE_WATCHLIST_VALIDATION_SUCCEEDED
            else Event.INCODE_WATCHLIST_VALIDATION_FAILED
        )
    }

}
