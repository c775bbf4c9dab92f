/*
 * Reduces a URL to scheme, authority and path, dropping any query or fragment. Returns null for
 * blank input, for input without a scheme, or for http, https or ftp without a host.
 */
package com.cylanix.coremodules.webview.observability

import android.net.Uri

class WebViewUrl private constructor(val url: String) {
    companion object {
        fun fromUri(uri: Uri?): WebViewUrl? {
            return uri?.let { parse(it.toString()) }
        }

        fun parse(s: String?): WebViewUrl? {
            if (s.isNullOrBlank()) return null
            return runCatching {
                val parsed = Uri.parse(s)
                val scheme = parsed.scheme ?: return null
                val authority = parsed.authority
                val isValid = authority?.isNotBlank() == true || scheme !in listOf("http", "https", "ftp")
                if (!isValid) return null
                WebViewUrl(scheme + "://" + (authority ?: "") + (parsed.path ?: ""))
            }.getOrNull()
        }
    }
}
