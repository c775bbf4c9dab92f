package com.cylanix.core.libs.wallet.utils

import android.net.Uri

internal class UriBuilderImpl internal constructor() : WalletUriBuilder {
    private var scheme: String? = null
    private var authority: String? = null
    private var hasPath = false
    private var hasQuery = false
    private var hasFragment = false
    private val builder = Uri.Builder()

    private fun buildUri(
        uri: Uri,
        scheme: String?,
        host: String?,
        hasTrailingSlash: Boolean,
    ): Uri {
        var url = "$scheme://$host${if (hasTrailingSlash) "/" else ""}"

        if (hasQuery && !uri.getEncodedQuery().isNullOrEmpty()) {
            url = "${url.removeSuffix("/")}?${uri.getEncodedQuery()}"
        }

        if (hasFragment && !uri.getEncodedFragment().isNullOrEmpty()) {
            url = "${url.removeSuffix("/")}#${uri.getEncodedFragment()}"
        }

        return Uri.parse(url)
    }

    override fun authority(value: String): WalletUriBuilder {
        this.authority = value
        builder.authority(value)
        return this
    }

    override fun path(value: String): WalletUriBuilder {
        if (value.isNotBlank()) {
            hasPath = true
            // Outer slashes are trimmed so appended segments don't double separators, and the
            // value is appended as already encoded.
            builder.appendEncodedPath(value.trim('/'))
        }
        return this
    }

    override fun build(): Uri {
        val uri = builder.build()
        // Falls back to the stored values when the built Uri lacks them.
        val scheme = uri.getScheme() ?: scheme
        val host = uri.getEncodedAuthority() ?: authority

        // A scheme with nothing else is built as "scheme://".
        val shouldAppendSchemeSeparator = scheme != null &&
            scheme.isNotBlank() &&
            (host == null || host.isBlank()) &&
            !hasPath &&
            !hasQuery &&
            !hasFragment

        // True when a path was requested but the built Uri has no encoded path, for example when
        // the value was only slashes.
        val hasTrailingSlash = hasPath && uri.getEncodedPath().isNullOrEmpty()

        // A scheme and host with only a query or fragment are rebuilt as "scheme://host?query#fragment".
        val shouldAddExtraTrailingSlash = !hasPath &&
            (hasQuery || hasFragment) &&
            scheme != null &&
            scheme.isNotBlank() &&
            host != null &&
            host.isNotBlank()

        // The scheme-only case is checked first and ignores any rebuilt form.
        return if (shouldAppendSchemeSeparator) {
            Uri.parse("$scheme://")
        } else if (hasTrailingSlash || shouldAddExtraTrailingSlash) {
            buildUri(uri, scheme, host, hasTrailingSlash)
        } else {
            uri
        }
    }

    override fun scheme(value: String): WalletUriBuilder {
        scheme = value
        builder.scheme(value)
        return this
    }

    override fun fragment(value: String): WalletUriBuilder {
        if (value.isNotBlank()) {
            hasFragment = true
            builder.encodedFragment(value)
        }
        return this
    }

    override fun appendQueryParameter(key: String, value: String): WalletUriBuilder {
        if (key.isNotBlank()) {
            hasQuery = true
            // Uri.Builder encodes both key and value. A blank key drops the pair even if it has a
            // value.
            builder.appendQueryParameter(key, value)
        }
        return this
    }
}
