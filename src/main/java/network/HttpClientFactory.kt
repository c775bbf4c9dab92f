package network

import okhttp3.OkHttpClient

/**
 * Makes the HTTP client a library's remote calls go through.
 */
class HttpClientFactory {
    fun createClient(): OkHttpClient = OkHttpClient()
}
