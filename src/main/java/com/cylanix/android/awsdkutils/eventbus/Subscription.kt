package com.cylanix.android.awsdkutils.eventbus

/**
 * Collects all information required for a subscription one to an event.
 *
 * This would include:
 * * object which subscribes
 * * object's subscribing method
 * * a thread dispatcher that manages where the method to execute, for example on the "main" thread or on a background one.
 * */
internal data class Subscription(
    val target: Any,
    val method: (Any, Any) -> Unit,
    val dispatcher: ThreadDispatcher
)
