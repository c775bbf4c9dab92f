package com.telrofen.welcome_sdk.commons.utils

import com.telrofen.welcome_sdk.IncodeWelcome
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/** Network helpers of the SDK. */
object NetworkUtils {
    /**
     * Pins the certificates the SDK's SSLConfig names for the host of [baseUrl]; with no SSLConfig,
     * or none for that host, nothing is pinned.
     */
    @JvmStatic
    fun enableSSLPinning(builder: OkHttpClient.Builder, baseUrl: String) {
        val host = baseUrl.toHttpUrlOrNull()?.host ?: return
        val pins = if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().sslConfig?.pins?.get(host) else null
        if (pins.isNullOrEmpty()) return
        val pinner = CertificatePinner.Builder()
        pins.forEach { pinner.add(host, it) }
        builder.certificatePinner(pinner.build())
    }
}
