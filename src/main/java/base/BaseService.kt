/*
 * Gives subclasses the parts of a Retrofit client. okHttpClientBuilder returns a new OkHttp
 * builder on each call, with 30-second connect, read and write timeouts. There is an interceptor
 * that fills in an Accept header, and one lazily built Moshi that every moshi() call returns.
 */
package base

import com.salesforce.android.smi.remote.internal.adapters.DtoJsonAdapterFactory
import com.salesforce.android.smi.remote.internal.adapters.MessageTimestampsAdapter
import com.salesforce.android.smi.remote.internal.adapters.URIAdapter
import com.salesforce.android.smi.remote.internal.adapters.URLAdapter
import com.salesforce.android.smi.remote.internal.adapters.UUIDAdapter
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * What every client of the messaging service shares: HTTP client settings, the default headers
 * and the JSON adapters of its bodies.
 */
abstract class BaseService {

    fun okHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    /**
     * Asks for JSON unless the request already says what it accepts.
     */
    fun defaultInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val builder = request.newBuilder()
        // The header is set only when absent, so a request's own Accept value is kept.
        if (request.header("Accept") == null) builder.header("Accept", "application/json")
        chain.proceed(builder.build())
    }

    fun retrofitBuilder(): Retrofit.Builder = Retrofit.Builder()

    fun moshi(): Moshi = sharedMoshi

    companion object {
        private const val TIMEOUT_SECONDS = 30L

        /**
         * Kotlin's lazy builds this once, on first access and under a lock, so all threads and
         * subclasses share one instance.
         */
        val sharedMoshi: Moshi by lazy {
            Moshi.Builder()
                .add(DtoJsonAdapterFactory())
                .add(URIAdapter())
                .add(URLAdapter())
                .add(UUIDAdapter())
                .add(MessageTimestampsAdapter())
                .build()
        }
    }
}
