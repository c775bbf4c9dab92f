package com.cylanix.android.awsdkutils.eventbus

import java.util.concurrent.ConcurrentHashMap

/**
 * The subscribing methods found on each subscriber type, looked up by reflection once.
 */
internal object SubscriptionCache {
    val subscriptions: MutableMap<TypeKey, List<MethodMetaData>> = ConcurrentHashMap()
}
