package network.client

import okhttp3.OkHttpClient

/** Gives the HTTP client of the account API calls, built on first use. */
fun interface OkHttpClientProvider {
    fun get(): OkHttpClient
}
