package com.cylanix.coremodules.px.contract

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import okhttp3.Interceptor

/**
 * Bot detection as the app and its JS side use it: the visitor id, the protection headers for a
 * URL, the handling of a blocked response, an OkHttp interceptor doing both, and its events.
 * Registered in the app's CoreIoC by CorePx.configure.
 */
interface ICorePx {
    val vid: String
    val events: Flow<PxEvent>
    val interceptor: Interceptor

    fun getRequestHeadersAsync(url: String): Deferred<Map<String, String>>

    fun handleFailedRequestAsync(statusCode: Int, responseBody: String): Deferred<PxResult?>

    /** Null clears the user id. */
    fun setUserId(userId: String?)
}
