/*
 * Retries a send once after making sure its conversation exists. When a POST to a path ending in
 * message or file returns 403, the interceptor creates the conversation named in the URL, then
 * sends the same request again. Every other request and status passes through unchanged. Creation
 * runs through RestService inside runBlocking, so the OkHttp thread is held until it finishes.
 */
package com.salesforce.android.smi.remote.internal.api.rest.interceptors

import interceptor.BaseInterceptor

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.UuidParser
import com.salesforce.android.smi.remote.internal.api.rest.RestService

import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor which looks for SendMessage failures with HTTP status 403.
 *
 * In such a case, creates a conversation with the Conversation ID taken from the
 * failing SendMessage call and then runs the call again.
 */
internal class CreateConversationInterceptor(
    private val restService: RestService,
) : BaseInterceptor() {

    private val logger: Logger = Logger.getLogger(TAG)

    override fun isAllowedEndpoint(request: Request): Boolean {
        // Only the last path segment is checked, so sendMessage and sendFile match, while the
        // download routes and the other POSTs do not.
        return when (request.url.pathSegments.last()) {
            "message", "file" -> {
                request.method == "POST"
            }
            else -> {
                false
            }
        }
    }

    override fun interceptAllowedEndpoints(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Only 403 triggers creation; any other status, success or failure, is returned as is at
        // the end.
        if (response.code == 403) {
            // The failed response is discarded
            response.close()
            val statusCode = response.code
            logger.log(Level.INFO, "Auto-creating conversation due to send message statusCode: $statusCode")
            // For iamessage/v1/conversation/{id}/message the segments are iamessage, v1,
            // conversation and id, so index 3 holds the ID; getOrNull avoids an index exception on
            // shorter paths.
            val conversationId: UUID? = UuidParser.parse(response.request.url.pathSegments.getOrNull(3))
            if (conversationId != null) {
                val result = runBlocking {
                    restService.createConversation(conversationId)
                }

                if (result is Result.Success) {
                    // Allow next call to run after conversationId recreated
                    return chain.proceed(request)
                } else {
                    // After a failed creation, the request is not resent; the failed result and
                    // the request go to the base class instead.
                    return handleFailedResult(result, request)
                }
            }
            // When no ID can be parsed, the request is sent again without creating a conversation.
            return chain.proceed(request)
        }

        return response
    }

    companion object {
        private val TAG = CreateConversationInterceptor::class.java.name

        fun create(restService: RestService): CreateConversationInterceptor =
            CreateConversationInterceptor(restService)
    }
}
