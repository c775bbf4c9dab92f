/*
 * Decides which log levels are enabled and which message patterns are allowed, starting from
 * built-in defaults and replacing them once with the configuration loaded through LogConfigLoader.
 * Until fetchFlags has run, isEnabled uses the defaults and getFilters returns an empty list.
 */
package com.cylanix.libs.loggerum

import android.util.Log
import com.cylanix.libs.loggerum.contract.LogLevel
import java.util.regex.PatternSyntaxException

class FeatureFlagsService(
    private val fetcher: LogConfigLoader,
    private val logWarn: (tag: String, message: String) -> Unit = { tag, message -> Log.w(tag, message) },
) : SuspendLogLevelFilter {
    companion object {
        /**
         * Defaults pass WARN, ERROR and CRITICAL and suppress DEBUG and INFO.
         */
        private val defaultFlags: Map<LogLevel, Boolean> =
            mapOf(
                LogLevel.DEBUG to false,
                LogLevel.INFO to false,
                LogLevel.WARN to true,
                LogLevel.ERROR to true,
                LogLevel.CRITICAL to true,
            )

        // Every log level enabled
        private val enabledFlags: Map<LogLevel, Boolean> =
            mapOf(
                LogLevel.DEBUG to true,
                LogLevel.INFO to true,
                LogLevel.WARN to true,
                LogLevel.ERROR to true,
                LogLevel.CRITICAL to true,
            )

        fun getEnabledFlags(): Map<LogLevel, Boolean> = enabledFlags

        fun getDefaultFlags(): Map<LogLevel, Boolean> = defaultFlags
    }

    @Volatile
    private var flags: Map<LogLevel, Boolean> = defaultFlags

    @Volatile
    private var allowMessageRegexes: List<Regex> = emptyList()

    // A level missing from the loaded toggle map counts as disabled.
    override fun isEnabled(level: LogLevel): Boolean = flags[level] ?: false

    override suspend fun fetchFlags(): Map<LogLevel, Boolean> {
        // Later calls return the cached map without another load; if loadConfig throws, fetched
        // stays false and the next call retries.
        if (fetched) return flags
        val response = fetcher.loadConfig()
        flags = response.toggles
        allowMessageRegexes = compileAllowPatterns(response.allowMessagePatterns)
        fetched = true
        return flags
    }

    override fun getFilters(): List<Regex> = allowMessageRegexes

    @Volatile
    private var fetched: Boolean = false

    private fun compileAllowPatterns(patterns: List<String>?): List<Regex> {
        if (patterns.isNullOrEmpty()) return emptyList()
        // Blank patterns are skipped and invalid ones are logged and dropped, so ["timeout", " ",
        // "(["] yields a single case-insensitive regex.
        return patterns.mapNotNull { pattern ->
            if (pattern.isBlank()) return@mapNotNull null
            try {
                Regex(pattern, RegexOption.IGNORE_CASE)
            } catch (e: PatternSyntaxException) {
                logWarn("LoggerUM", "Invalid allowMessagePatterns regex '$pattern': ${e.description}")
                null
            }
        }
    }
}
