package com.telrofen.welcome_sdk.results

/** An event of the interview (session) itself, e.g. the session was approved or closed. */
class InterviewEventResult(
    val interviewId: String?,
    val event: String,
    val eventData: Map<String, Any?> = emptyMap(),
) : BaseResult(ResultCode.SUCCESS) {
    override fun toString(): String = "InterviewEventResult(interviewId=$interviewId, event=$event, eventData=$eventData)"
}
