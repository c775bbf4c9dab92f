package com.cylanix.android.awsdkutils.eventbus

/**
 * Describes a subscribing method.
 *
 * @param method the function invoked for a subscriber
 * @param argType typeToken to describe the event argument the method consumes
 * @param threadType the subscribing method's required [ThreadType]
 */
data class MethodMetaData(
    val method: (Any, Any) -> Unit,
    val argType: TypeKey,
    val threadType: ThreadType
)
