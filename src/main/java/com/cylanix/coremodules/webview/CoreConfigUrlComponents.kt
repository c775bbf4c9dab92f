/*
 * Value holder for a WebView URL's scheme, host, optional path prefix and query parameters.
 */
package com.cylanix.coremodules.webview

data class CoreConfigUrlComponents(
    val scheme: String,
    val host: String,
    val pathPrefix: String?,
    val queryParams: Map<String, String>
)
