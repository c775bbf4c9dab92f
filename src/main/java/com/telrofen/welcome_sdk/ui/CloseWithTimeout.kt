package com.telrofen.welcome_sdk.ui

import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger

/**
 * Fallback mechanism to close the activity if the CLOSE_CURRENT_MODULE signal is not received
 * within a specified timeout period.
 *
 * @params activity to finish
 **/
internal class CloseWithTimeout(
    private val activity: BaseActivity,
) {

    suspend fun run() {
        withTimeoutOrNull(BaseActivity.FINISH_FALLBACK_TIMEOUT) {
            // Taking one signal ends collection, so the block returns Unit and the fallback below
            // runs only on timeout.
            activity.incodeWelcome.closeCurrentModuleSignal.take(1).collect {
                activity.finish()
            }
        } ?: run {
            Logger.d("Close signal not received within timeout, closing screen anyway.")
            activity.finish()
        }
    }
}
