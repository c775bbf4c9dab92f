package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.results.InterviewEventResult

/** Host handler of SDK events and interview events. */
interface SdkEventHandler {
    fun onEvent(event: String, eventData: Map<String, Any?>) {}
    fun onEvent(result: InterviewEventResult) {}
}
