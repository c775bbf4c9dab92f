package com.salesforce.android.smi.common.internal.util

import android.net.Uri
import java.net.MalformedURLException
import java.net.URL

object UriUtils {
    private val WEB_SCHEMES = setOf("http", "https")

    /**
     * Parses a link; one without a scheme is taken as https. A blank string gives null.
     */
    fun parse(value: String?): Uri? {
        val trimmed = value?.trim().orEmpty()
        if (trimmed.isEmpty()) return null
        val uri = Uri.parse(trimmed)
        return if (uri.scheme.isNullOrEmpty()) Uri.parse("https://$trimmed") else uri
    }

    /**
     * A web URL for the link, or null when it is not an http(s) link.
     */
    fun toUrl(uri: Uri): URL? {
        if (uri.scheme?.lowercase() !in WEB_SCHEMES) return null
        return try {
            URL(uri.toString())
        } catch (e: MalformedURLException) {
            null
        }
    }
}
