/*
 * Reports whether any pattern finds a match in the string. An empty list gives false, a pattern
 * that fails to compile counts as no match, and patterns are compiled again on every call.
 */
package com.cylanix.coremodules.webview.utils

import java.util.regex.PatternSyntaxException

internal class RegexUrlMatcher : UrlMatcher {
    override fun matches(
        string: String,
        patterns: List<String>,
    ): Boolean {
        if (patterns.isEmpty()) return false
        return patterns.any { raw ->
            try {
                Regex(raw).containsMatchIn(string)
            } catch (e: PatternSyntaxException) {
                false
            }
        }
    }
}
