package interceptor

import com.salesforce.android.smi.common.api.Result
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException

/**
 * An interceptor that acts only on the endpoints [isAllowedEndpoint] accepts and lets every other
 * request through unchanged.
 */
abstract class BaseInterceptor : Interceptor {

    open fun isAllowedEndpoint(request: Request): Boolean = true

    open fun interceptAllowedEndpoints(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    override fun intercept(chain: Interceptor.Chain): Response =
        if (isAllowedEndpoint(chain.request())) {
            interceptAllowedEndpoints(chain)
        } else {
            chain.proceed(chain.request())
        }

    /**
     * Answers [request] without sending it, with the failure [result] carries: the HTTP code of
     * an HTTP failure, 503 for any other.
     */
    fun handleFailedResult(result: Result<*>, request: Request): Response {
        val exception = (result as? Result.Error)?.exception
        val code = (exception as? HttpException)?.code() ?: SERVICE_UNAVAILABLE
        val message = exception?.message ?: result.toString()
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(code)
            .message(message)
            .body(message.toResponseBody("text/plain".toMediaType()))
            .build()
    }

    fun Result<*>.handleResult(request: Request): Response = handleFailedResult(this, request)

    private companion object {
        const val SERVICE_UNAVAILABLE = 503
    }
}
