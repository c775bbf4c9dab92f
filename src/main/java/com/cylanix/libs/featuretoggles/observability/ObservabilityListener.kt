package com.cylanix.libs.featuretoggles.observability

/**
 * Told of what the feature toggles library does, to log it.
 */
fun interface ObservabilityListener {
    fun onEvent(event: ObservabilityEvent)
}
