/*
 * Loads logging feature flags from an environment-specific URL on the IO dispatcher. The JSON body
 * gives per-level toggles, which are merged over the environment defaults, plus an optional list
 * of allowed message patterns. A non-200 reply or any exception yields the defaults with null
 * patterns. The connection is disconnected on every path.
 */
package com.cylanix.libs.loggerum

import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import app.ioc.ServiceLocator
import com.cylanix.libs.loggerum.contract.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches feature flags from the remote config endpoint, falling back to the defaults on failure.
 */
internal class FeatureFlagsFetcher : LogConfigLoader {
    override suspend fun loadConfig(): FeatureFlagsResponse {
        return withContext(Dispatchers.IO) {
            // The environment is null when no core config is registered, and it is passed to both
            // resolvers as it is.
            val environment = ServiceLocator.instance().get(CoreConfig::class.java)?.config?.environment
            val configUrl = LoggerUmRemoteConfig.resolveConfigUrl(environment)
            val defaultFlags = LoggerUmRemoteConfig.resolveFlags(environment)
            var connection: HttpURLConnection? = null
            try {
                connection = URL(configUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                // Connecting and reading each time out after 5000 ms, and the timeout lands in the
                // catch below.
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                // Any status other than 200, redirects included, falls back to the defaults.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    connection.errorStream?.close()
                    return@withContext FeatureFlagsResponse(toggles = defaultFlags, allowMessagePatterns = null)
                }
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(body)
                val flags = mutableMapOf<String, Boolean?>()
                // Values that are not booleans are stored as null, so mergeFlags uses the default
                // for those keys.
                json.keys().forEach { key ->
                    flags[key] = json.opt(key) as? Boolean
                }
                // A missing key or a value that is not an array gives null patterns.
                val patterns = json.optJSONArray("allowMessagePatterns")
                val allowPatterns = patterns?.let { array ->
                    (0 until array.length()).map { idx ->
                        array.opt(idx)
                    }
                }
                FeatureFlagsResponse(
                    toggles = mergeFlags(
                        map = flags,
                        defaults = defaultFlags
                    ),
                    allowMessagePatterns = allowPatterns.filterStrings()
                )
            } catch (e: Exception) {
                // Malformed JSON, network failures and timeouts all end here.
                FeatureFlagsResponse(toggles = defaultFlags, allowMessagePatterns = null)
            } finally {
                // This runs after the early return above as well.
                connection?.disconnect()
            }
        }
    }

    companion object {
        fun mergeFlags(
            map: Map<String, Boolean?>,
            defaults: Map<LogLevel, Boolean>
        ): Map<LogLevel, Boolean> {
            // Only levels present in defaults appear in the result, each looked up by its
            // lowercased enum name. For example, defaults {DEBUG=false} with JSON {"debug": true,
            // "extra": true} give {DEBUG=true}, and "extra" is ignored.
            return defaults.mapValues { (key, value) ->
                map[key.name.lowercase()] ?: value
            }
        }

        /**
         * Entries that are not strings are dropped, and a null list stays null.
         */
        fun List<Any?>?.filterStrings(): List<String>? = this?.filterIsInstance<String>()
    }
}
