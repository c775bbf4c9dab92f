/*
 * Helpers for building log attributes: the UTF-8 byte count of a string, and a "url" entry.
 */
package com.cylanix.coremodules.webview.observability

internal fun String?.utf8ByteLength(): Int? {
    return this?.toByteArray(Charsets.UTF_8)?.size
}

/**
 * A null URL leaves the map unchanged.
 */
internal fun MutableMap<String,Any?>.putUrl(webViewUrl: WebViewUrl?) {
    webViewUrl?.let { this["url"] = it.url }
}
