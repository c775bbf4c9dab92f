/*
 * Builds one shared Ktor client on an OkHttp engine with a pinned certificate, and installs the
 * retry and send plugins from this package. Retry checks call isWithinWindow, which reads request
 * attributes keyed by TimingHeaders names.
 */
package com.evreren.mobile_sdk.api_data

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpSend
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.AttributeKey
import network.AssetPaths
import network.TimingHeaders
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

object EvreRenHttpClient {

    private val httpClient: HttpClient
    init {
        val client = OkHttpClient.Builder()
        val pinnerBuilder = CertificatePinner.Builder()
        AssetPaths
        // Hosts matching the wildcard pattern must present a certificate whose key hash equals
        // this pin, otherwise the TLS handshake fails.
        pinnerBuilder.add("*.evreren.net", "sha256/V5L96iSCz0XLFgvKi7YVo6M4SIkOP9zSkDjZ0EoU6b8=")
        val certificatePinner = pinnerBuilder.build()
        client.certificatePinner(certificatePinner)
        val okHttpClient = client.build()

        this.httpClient = HttpClient(OkHttp) {
            install(HttpRequestRetry, RetryPluginInstaller)
            install(HttpSend, SendPluginInstaller)
            engine(OkHttpEngineConfigurer(okHttpClient))
        }
    }

    fun getHttpClient() = httpClient

    // A request may be retried while it is younger than its window (five minutes unless set).
    @JvmStatic
    fun isWithinWindow(request: HttpRequestBuilder): Boolean {
        // A request without a timestamp attribute returns true, so it stays retryable with no time
        // limit.
        val requestTimestamp: Long = (request.attributes.getOrNull(AttributeKey<Long>(TimingHeaders.getHeaderName(1))) ?: return true)
        val windowMs: Long = (request.attributes.getOrNull(AttributeKey<Long>(TimingHeaders.getHeaderName(3))) ?: 300000L)
        // With timestamp 10000 and the default window, a check at 310000 gives 300000, which is
        // not below 300000, so false.
        return System.currentTimeMillis() - requestTimestamp < windowMs
    }
}
