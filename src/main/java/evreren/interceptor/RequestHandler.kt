package evreren.interceptor

import java.net.URL
import model.BlockResponse

/**
 * The SDK's part in [RequestInterceptor]: the headers for a request and the reading of a blocked
 * response.
 */
interface RequestHandler {
    fun headersFor(url: URL): Map<String, String>?

    /** Null when the body is not a block of the service. */
    fun parseBlockResponse(uri: URL, responseBodyS: String): BlockResponse?
}
