/*
 * Wraps an OkHttp call so that headers from requestHandler are added before the request is sent,
 * and a failed response is checked for a block. When a non-successful body parses as a
 * BlockResponse, the thread waits on challengeHandler for the challenge outcome. The body is then
 * replaced with a small JSON error object describing that outcome. Both handlers are nullable
 * globals that must be set before intercept runs, or no headers are added and no block handling
 * happens. intercept returns the rebuilt response with that JSON text, or null as the second value
 * when no JSON was built.
 */
package evreren.interceptor

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import model.BlockResponse
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Provides functionality to intercept http requests, validate them, and return up to date validation results
 */
internal object RequestInterceptor {
    /**
     * Supplies extra headers per URL and decides whether an error body is a block response; when
     * null, requests pass through unchanged and no block JSON is built.
     */
    @JvmField
    var requestHandler: RequestHandler? = null

    /**
     * Called only for a parsed block response; when null, the outcome stays null and the JSON
     * reports a plain block.
     */
    @JvmField
    var challengeHandler: ChallengeHandler? = null

    fun intercept(request: Request, chain: Interceptor.Chain): Pair<Response, String?> {
        val requestBuilder: Request.Builder = request.newBuilder()

        requestHandler
            ?.headersFor(request.url.toUrl())
            ?.forEach { entry ->
                requestBuilder.header(entry.key, entry.value)
            }

        val response = chain.proceed(requestBuilder.build())
        val url = request.url
        return if (!response.isSuccessful) {
            var errorBody: String? = null
            val jsonObject = try {
                response.body?.let { body ->
                    val bodyString = body.string()
                    errorBody = bodyString

                    requestHandler?.parseBlockResponse(
                        uri = url.toUrl(),
                        responseBodyS = bodyString
                    ).let { sr: BlockResponse? ->
                        sr?.let {
                            var result: Boolean? = null

                            // Blocks until the challenge outcome is known
                            runBlocking {
                                withContext(this.coroutineContext) {
                                    result = challengeHandler?.handleChallenge(url, sr)
                                }
                            }
                            buildErrorJson(result)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading or parsing drops the JSON, but errorBody may already
                // hold the text and is reused below.
                null
            }

            val responseBody = if (jsonObject != null) {
                jsonObject.toString().toResponseBody()
            } else if (errorBody != null) {
                errorBody.toResponseBody()
            } else {
                "".toResponseBody()
            }

            Pair(
                response.newBuilder()
                    .body(responseBody)
                    .build(),
                jsonObject?.toString()
            )
        } else {
            Pair(response, null)
        }
    }

    @Throws(JSONException::class)
    fun buildErrorJson(result: Boolean?): JSONObject {
        return JSONObject().apply {
            putOpt(
                "px_error",
                when(result){
                null -> "the request was blocked by evreren service"
                true -> "the request was blocked by evreren service; user has solved the challenge successfully"
                false -> "the request was blocked by evreren service; challenge was cancelled by the user"
            }
        )}
    }
}
