package com.cylanix.core.libs.wallet.utils

import android.net.Uri
import java.net.URI
import org.json.JSONObject

/**
 * Returns a canonical route key for a wallet Uri.
 *
 * Rules:
 * - If the path starts with `account` or `withdrawals`, key = path.
 * - Otherwise, if the authority is `account` or `withdrawals`, key = authority joined with the
 *   non-empty path.
 * - Otherwise, key = path, or the authority when the path is empty.
 */
internal fun URI.routeKeyOf(): String {
  val authorityLc = authority.orEmpty().lowercase()
  val pathNoSlash = path.orEmpty().trim('/').lowercase()

  return when {
    // path-based account/, /withdrawals
    pathNoSlash.startsWith("account") -> pathNoSlash
    pathNoSlash.startsWith("withdrawals") -> pathNoSlash
    // authority is account or withdrawals
    authorityLc in setOf("account", "withdrawals") ->
      listOf(authorityLc, pathNoSlash).filter { it.isNotEmpty() }.joinToString("/")
    // no path -> fall back to authority
    pathNoSlash.isEmpty() -> authorityLc
    else -> pathNoSlash
  }
}

internal fun buildUri(
  input: String,
  path: String = "",
  builder: WalletUriBuilder = WalletProviders.getFactory().invoke() as WalletUriBuilder,
): Uri {
  val uri = runCatching { URI("${input.getScheme()}://$path") }.getOrNull()

  if (uri != null) {
    builder.applyUri(uri)
    return builder.build()
  }

  // Fallback: manual Android URI building when java.net.URI fails
  val segments = path.split("/")
  // The text before the first '/' becomes the host, and the rest become path segments.
  val host = segments.firstOrNull().orEmpty()
  val questionMarkIndex = path.indexOf("?")
  val hashIndex = path.indexOf("#")
  val scheme = input.getScheme()

  // Drop the host and strip a leading :// from the first remaining segment
  val pathSegments = segments.drop(1).let { list ->
    if (list.isNotEmpty() && list.first()
        .startsWith("://")
    ) list.toMutableList().also { it[0] = it[0].removePrefix("://") } else list
  }

  builder.appendHierarchy(
    scheme = scheme,
    authority = host,
    pathSegments = pathSegments,
  )

  if (questionMarkIndex >= 0) {
    // The query runs from just after '?' up to '#', or to the end when there is no fragment.
    val endIdx = if (hashIndex >= 0) hashIndex else path.length
    val queryString = path.substring(questionMarkIndex + 1, endIdx)
    builder.appendQuery(queryString)
  }
  if (hashIndex >= 0) {
    builder.appendFragment(path.substring(hashIndex + 1))
  }
  return builder.build()
}

/** Parses this string as JSON and looks up [key]; null for blank or invalid input. */
internal fun String?.extractJsonString(key: String): String? = runCatching {
  // Blank or null input returns null from the function before any parsing.
  JSONObject(this.takeUnless(String?::isNullOrBlank) ?: return null).findStringByKey(key)
}.getOrNull()

/**
 * Blank entries and entries that fail to parse are skipped. The sequence is lazy, so parsing stops
 * at the first success. Returns null when none succeed.
 */
internal fun List<String>.buildFirstValidUri(
  builder: WalletUriBuilder = WalletProviders.getFactory().invoke() as WalletUriBuilder,
): Uri? = asSequence()
  .mapNotNull { it.takeIf { s -> s.isNotBlank() } }
  .mapNotNull { rc -> runCatching { parseUriInto(rc, builder) }.getOrNull() }
  .firstOrNull()

/** True when this string is a URI whose route key is a known wallet route. */
internal fun String.isWalletRoute(): Boolean {
  // A string that java.net.URI rejects is not a wallet route.
  val routeKey = runCatching { URI(this).routeKeyOf() }.getOrNull() ?: return false
  return routeKey.matches(routeRegex)
}

internal fun String.getScheme(): String = substringBefore(delimiter = ":").trim()

/** Parses a raw URI string into the Android [Uri] type. */
private fun parseUriInto(
  rawValue: String,
  builder: WalletUriBuilder,
): Uri {
  builder.applyUri(URI(rawValue))
  return builder.build()
}

/**
 * Built once, on first use.
 */
private val routeRegex: Regex by lazy { createRouteRegex() }

private fun createRouteRegex(): Regex {
  /**
   * Each child route is represented as (segment, child) where child may be null.
   */
  val children = listOf(
    "deposit" to "reload-balance",
    "tax-information" to null,
    "activity-statement" to null,
    "transactions" to null,
  ).joinToString(separator = "|") { (segment, child) ->
    val base = Regex.escape(segment)
    // A segment with a child matches both "deposit" and "deposit/reload-balance".
    when {
      child == null -> base

      // /segment, /segment/child
      else -> "$base(?:/${Regex.escape(child)})?"
    }
  }

  // account and optional one-level child
  val accountPattern = Regex.escape("/account".removePrefix("/")) + "(?:/(?:$children))?"
  val withdrawalPattern = Regex.escape("/withdrawals".removePrefix("/"))

  // The whole key must match, in any case. "account", "account/deposit/reload-balance" and
  // "withdrawals" match. "withdrawals/x" and "account/deposit/x" do not.
  return Regex(
    "^(?:$accountPattern|$withdrawalPattern)$",
    RegexOption.IGNORE_CASE,
  )
}

internal fun String.withLeadingSlash(): String {
  // "a/b" gives "/a/b". "/a" is returned unchanged.
  return if (startsWith("/")) this else "/$this"
}
