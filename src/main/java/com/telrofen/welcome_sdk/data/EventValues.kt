/*
 * Pairs each analytics event property with its string key, held in value.
 */
package com.telrofen.welcome_sdk.data

/** Property names of an analytics event. */
enum class EventValues(val value: String) {
    SCREEN_NAME("screenName"),
    TIMESTAMP("timestamp"),
    MODULE("module"),
    AUTO_FOCUS("autoFocus"),
    ERROR_STATES("errorStates"),
    MODEL_LOADING_TIMINGS("modelLoadingTimings"),
    RESOLUTION("resolution"),
}
