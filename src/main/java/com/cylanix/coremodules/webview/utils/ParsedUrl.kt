/*
 * Splits a URL string into scheme, host, path and query parameters, and can build a string from
 * them again. The factory create calls the private constructor, which parses once. The parts have
 * private setters, but queryParams is a mutable map, so callers can edit it before toString joins
 * the parts and re-encodes the values.
 */
package com.cylanix.coremodules.webview.utils

import java.net.URLDecoder
import java.net.URLEncoder

class ParsedUrl private constructor(urlString: String) {
    var scheme: String? = null
        private set
    var host: String? = null
        private set
    var path: String? = null
        private set
    val queryParams: MutableMap<String, String?> = mutableMapOf()

    init {
        parse(urlString)
    }

    private fun parse(urlString: String) {
        val fragmentedUrl = urlString.split("://", limit = 2)

        if (fragmentedUrl.size >= 2) {
            scheme = fragmentedUrl[0]

            val paramFragmentedUrl = fragmentedUrl[1].split("?", limit = 2)

            val fullPath = paramFragmentedUrl[0].split("/", limit = 2)

            host = fullPath[0]
            if (fullPath.size > 1) {
                path = fullPath[1]
            }

            if (paramFragmentedUrl.size > 1) {
                paramFragmentedUrl[1].split("&")
                    .mapNotNull { param ->
                        val paramParts = param.split("=", limit = 2)
                        when (paramParts.size) {
                            1 -> paramParts[0] to null
                            2 -> paramParts[0] to paramParts[1]
                            else -> null
                        }
                    }
                    .forEach {
                        // Only values are decoded; keys are kept as written. If a malformed escape
                        // makes decode throw, the raw value is kept. A repeated key keeps its last
                        // value but its first position in the ordered map.
                        queryParams[it.first] = it.second?.let { value -> runCatching { URLDecoder.decode(value, "utf-8") }.getOrDefault(value) }
                    }
            }
        }
    }

    override fun toString(): String {
        var urlString = "$scheme://$host"
        path?.let {
            urlString += "/$path"
        }
        queryParams.forEach {
            // The first entry gets "?" and later ones "&". Values are written back URL-encoded and a
            // key without a value is written bare.
            val delimiter = if (queryParams.keys.first() == it.key) "?" else "&"
            urlString += "$delimiter${it.key}" + (it.value?.let { value -> "=${URLEncoder.encode(value, "utf-8")}" } ?: "")
        }

        return urlString
    }

    companion object UrlFactory {
        fun create(urlString: String): ParsedUrl {
            return ParsedUrl(urlString)
        }
    }
}
