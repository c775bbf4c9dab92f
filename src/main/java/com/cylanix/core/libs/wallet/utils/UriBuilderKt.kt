package com.cylanix.core.libs.wallet.utils

import android.net.Uri
import java.net.URI

/**
 * Applies a parsed [java.net.URI] onto this [WalletUriBuilder].
 *
 * - If the URI has a scheme, it is used directly.
 * - If no scheme is provided but the path is not blank and contains neither `/` nor `.`,
 *   the path is used as the scheme.
 * - If no usable authority is provided, the first path segment is used as the authority.
 */
fun WalletUriBuilder.applyUri(uri: URI): WalletUriBuilder {
    val explicitScheme = uri.scheme
    val fallbackScheme = uri.path.orEmpty()
        .takeIf { it.isNotBlank() && !it.contains('/') && !it.contains('.') }
    val scheme = explicitScheme ?: fallbackScheme ?: ""
    val path = uri.path.orEmpty()
    val segments = when {
        scheme.isNotEmpty() && explicitScheme == null && path == scheme -> emptyList()
        else -> path.trim('/').split('/').filterNot { it.isColonPrefixed() }.filter { it.isNotBlank() }
    }
    val authority = uri.authority?.takeIf { !it.isColonPrefixed() && it.isNotBlank() } ?: ""
    val (resolvedAuthority, resolvedSegments) = resolveAuthority(authority, segments)

    appendHierarchy(scheme, resolvedAuthority, resolvedSegments)
    appendQuery(uri.rawQuery)
    appendFragment(uri.rawFragment)

    return this
}

private fun resolveAuthority(
    authority: String,
    segments: List<String>,
): Pair<String, List<String>> {
    val parsed = authority.takeIf { it.isNotBlank() }?.let { it to segments }
    return parsed
        ?: segments.firstOrNull()?.let { leadingSegment ->
            leadingSegment to segments.drop(1)
        }
        ?: ("" to emptyList<String>())
}

fun WalletUriBuilder.appendHierarchy(
    scheme: String,
    authority: String,
    pathSegments: List<String>,
): WalletUriBuilder {
    scheme(scheme.getScheme())
    if (authority.isNotBlank()) {
        authority(authority)
    }
    pathSegments.forEach { segment -> path(segment) }
    return this
}

fun WalletUriBuilder.appendFragment(fragment: String?): WalletUriBuilder {
    if (!fragment.isNullOrEmpty()) {
        fragment(fragment)
    }
    return this
}

fun WalletUriBuilder.appendQuery(query: String?): WalletUriBuilder {
    if (!query.isNullOrEmpty()) {
        query.split('&').filterNot { it.isBlank() }.forEach { param ->
            val index = param.indexOf('=')
            val name = if (index >= 0) param.substring(0, index) else param
            val value = if (index >= 0) param.substring(index + 1) else ""
            // The raw query is already encoded; the builder encodes the decoded name and value once.
            appendQueryParameter(Uri.decode(name), Uri.decode(value))
        }
    }
    return this
}

private fun String.isColonPrefixed(): Boolean =
    startsWith(":/") || startsWith("://") || startsWith(":///") || startsWith(":")
