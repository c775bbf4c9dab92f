/*
 * Passes each request on unchanged and gives the response's Date header, or null when it is
 * absent, to deltaTStore before returning the response.
 */
package network.headers

import app.timing.DeltaTStore
import okhttp3.Interceptor
import okhttp3.Response

class DateHeaderInterceptor(
    private val deltaTStore: DeltaTStore,
) : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain,
    ): Response {
        val result = chain.proceed(chain.request())
        deltaTStore.recordServerDate(result.header("Date"))
        return result
    }
}
