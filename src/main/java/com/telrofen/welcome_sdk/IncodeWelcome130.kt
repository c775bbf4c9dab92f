/*
 * Handles each InterviewEventResult by logging it and then passing the result object whole to the
 * SdkEventHandler it was built with; logging comes first, so the result is recorded even if the
 * handler throws.
 */
package com.telrofen.welcome_sdk

import logging.Logger2
import com.telrofen.welcome_obf.SdkEventHandler
import com.telrofen.welcome_sdk.results.InterviewEventResult

internal class IncodeWelcome130(
    private val interviewEventHandler: SdkEventHandler
) : (InterviewEventResult) -> Unit {
    override fun invoke(result: InterviewEventResult) = onInterviewEventResult(result)

    private fun onInterviewEventResult(result: InterviewEventResult) {
        Logger2.instance.logMessage("interviewEventResultBus subscribe called, result: %s", result)
        interviewEventHandler.onEvent(result)
    }
}
