package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import okhttp3.Interceptor

/** The interceptor of the validation client: sends the SDK's api key when one is set. */
object InterceptorProvider {
    @JvmStatic
    fun getInterceptor(): Interceptor = Interceptor { chain ->
        val apiKey = if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().apiKey else null
        val request = chain.request()
        chain.proceed(if (apiKey == null || request.header("x-api-key") != null) request else request.newBuilder().header("x-api-key", apiKey).build())
    }
}
