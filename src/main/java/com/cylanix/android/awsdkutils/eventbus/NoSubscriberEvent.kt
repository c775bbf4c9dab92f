package com.cylanix.android.awsdkutils.eventbus

/**
 * An event wrapping a published event that has no matching subscribers.
 */
data class NoSubscriberEvent(val originalEvent: Any)
