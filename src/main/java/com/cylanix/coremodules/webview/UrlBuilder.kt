/*
 * Turns a relative path into a full URL from the bridge's scheme, host, optional path prefix and
 * query parameters. Absolute URLs are returned unchanged.
 */
package com.cylanix.coremodules.webview

class UrlBuilder(
    private val coreConfigUrlProvider: WebViewProvider,
) : TextTransformer {

    override fun transform(url: String) =
        if (isAbsoluteUrl(url)) {
            url
        } else {
            buildUrl(url)
        }

    private fun buildUrl(path: String) =
        coreConfigUrlProvider.bridge?.run {
            buildString {
                val relativePath = ensureLeadingSlash(path)
                append("$scheme://$host")
                if (!pathPrefix.isNullOrEmpty()) {
                    append("/$pathPrefix")
                }
                append(relativePath)
                queryParams.onEachIndexed { index, (key, value) ->
                    val separator = if (path.contains("?") || index != 0) "&" else "?"
                    append("$separator$key=$value")
                }
            }
        } ?: ""

    private fun ensureLeadingSlash(path: String): String {
        return path
            .takeIf { it.startsWith("/") }
            ?: "/$path"
    }

    /**
     * A URL counts as absolute when "://" appears after at least one character, or when it starts
     * with "//".
     */
    private fun isAbsoluteUrl(path: String) =
        path.indexOf("://") > 0 || path.indexOf("//") == 0
}
