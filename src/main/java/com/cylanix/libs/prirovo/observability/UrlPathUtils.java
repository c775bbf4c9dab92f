package com.cylanix.libs.prirovo.observability;

import okhttp3.HttpUrl;

/**
 * Helpers that reduce a full URL to its path component, without the query.
 *
 * Examples:
 *   "https://host.example/v1/accounts/123/balance" -> "/v1/accounts/123/balance"
 *   ""                                             -> ""
 */
public abstract class UrlPathUtils {

  /**
   * Extracts just the path component from a URL, excluding query parameters.
   *
   * @param url The full URL string to parse.
   * @return The encoded path component, or an empty string if parsing fails.
   */
  public static final String extractPath(String url) {
    // Any parse failure yields "", so callers cannot tell a bad URL from an empty path.
    return parsePathOrEmpty(url);
  }

  // Parse failures are captured as a failed Result and mapped to "".
  private static final String parsePathOrEmpty(String url) {
    Object result;
    try {
      result = HttpUrl.Companion.get(url).encodedPath();
    } catch (Throwable e) {
      // Catches any Throwable, e.g. from a scheme other than http or https, instead of propagating
      // it.
      result = null;
    }
    String path = (String) result;
    return path == null ? "" : path;
  }
}
