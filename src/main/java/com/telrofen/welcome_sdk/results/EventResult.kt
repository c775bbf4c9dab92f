package com.telrofen.welcome_sdk.results

/** An SDK event (screen shown, button pressed ...) forwarded to the host's event handler. */
class EventResult(
    val event: String,
    val eventData: Map<String, Any?> = emptyMap(),
) : BaseResult(ResultCode.SUCCESS) {
    override fun toString(): String = "EventResult(event=$event, eventData=$eventData)"
}
