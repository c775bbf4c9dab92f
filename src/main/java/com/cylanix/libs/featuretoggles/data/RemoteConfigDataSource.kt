/*
 * Downloads raw config text over HTTP with Retrofit and parses it into a LoadedConfig. Each
 * failure kind is reported to observability and turned into null. A non-2xx response sends
 * ConfigLoadFailedEvent with the HTTP code, and a thrown exception sends ErrorEvent. Text that
 * arrives but fails to parse sends ConfigParseFailedEvent. A new Retrofit instance and client are
 * built on every fetch.
 */
package com.cylanix.libs.featuretoggles.data

import com.cylanix.libs.featuretoggles.FeatureTogglesInfo
import com.cylanix.libs.featuretoggles.observability.ObservabilityEvent
import com.cylanix.libs.featuretoggles.observability.ObservabilityListener
import network.HttpClientFactory
import network.RemoteConfigApi
import app.config2.ConfigParser
import retrofit2.Retrofit

internal class RemoteConfigDataSource(
    private val parser: ConfigParser,
    private val retrofitFactory: HttpClientFactory,
    private val observability: ObservabilityListener,
    private val libraryVersion: String = FeatureTogglesInfo.INSTANCE.version,
) : ToggleValueFetcher {
    private suspend fun fetchRemote(environmentUrl: String): String? = try {
        val retrofit = Retrofit.Builder()
            .client(retrofitFactory.createClient())
            .baseUrl("http://localhost")
            .build()
        val api = retrofit.create(RemoteConfigApi::class.java)
        // Sent as the second argument of each fetch, so the request carries the library's version.
        val version = "FeatureTogglesUM/$libraryVersion"
        val response = api.fetch(environmentUrl, version)
        if (response.isSuccessful) {
            // A successful response with no body returns null without sending any event.
            response.body()?.string()
        } else {
            observability.onEvent(
                ObservabilityEvent.ConfigLoadFailedEvent(
                    endpoint = environmentUrl,
                    code = response.code(),
                ),
            )
            null
        }
    } catch (t: Throwable) {
        observability.onEvent(ObservabilityEvent.ErrorEvent(t))
        null
    }

    /**
     * Yields null in three cases: no text, a parse failure (reported here), or a fetch failure
     * (already reported inside fetchRemote).
     */
    override suspend fun fetchToggle(url: String): LoadedConfig? {
        val raw = fetchRemote(url)
        val parsed = raw?.let(parser::parse)
        if (raw != null && parsed == null) {
            observability.onEvent(ObservabilityEvent.ConfigParseFailedEvent(url))
        }

        // The raw text is kept with the parsed config so callers can report exactly what is in
        // use.
        return parsed?.let { LoadedConfig(config = it, rawJson = raw) }
    }
}
