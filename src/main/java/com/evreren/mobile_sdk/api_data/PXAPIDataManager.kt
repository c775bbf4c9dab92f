package com.evreren.mobile_sdk.api_data

import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.util.AttributeKey
import network.TimingHeaders
import org.json.JSONObject

/**
 * Sends the SDK's requests through the shared [EvreRenHttpClient], which retries failed
 * connections while a request is inside its window.
 */
class PXAPIDataManager {

    /**
     * [method] 0 is POST, 1 is GET. With [parseJson] the body is returned as a JSONObject (a
     * non-2xx status throws), else the HttpResponse itself.
     */
    suspend fun executeRequest(
        url: String,
        method: Int,
        headers: HashMap<String, String>,
        body: String?,
        parseJson: Boolean,
    ): Any {
        val response: HttpResponse = EvreRenHttpClient.getHttpClient().request(url) {
            this.method = if (method == 1) HttpMethod.Get else HttpMethod.Post
            headers(HeadersApplier(headers))
            attributes.put(AttributeKey<Long>(TimingHeaders.getHeaderName(1)), System.currentTimeMillis())
            attributes.put(AttributeKey<Long>(TimingHeaders.getHeaderName(3)), RETRY_WINDOW_MS)
            if (body != null) setBody(body)
        }
        if (!parseJson) return response
        val text = response.bodyAsText()
        if (response.status.value !in 200..299) {
            throw IllegalStateException("HTTP ${response.status.value}: $text")
        }
        return JSONObject(text)
    }

    companion object {
        /** How long a failed connection is retried. */
        const val RETRY_WINDOW_MS = 30_000L
    }
}
