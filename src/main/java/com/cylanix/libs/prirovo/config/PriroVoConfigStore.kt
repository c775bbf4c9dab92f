/*
 * Fetches configuration text from a URL and parses it into a PriroVoConfig, with a bundled asset
 * as a last resort. get calls getRemoteConfig and, for a 403 or 404, repeats itself once with
 * fallbackUrl. It then parses the body, and if the body is blank or does not parse, it parses a
 * JSON asset chosen by domain slug instead. The returned Boolean is true only when that asset path
 * was taken. Fetch results and caught exceptions are reported to the observability listener.
 */
package com.cylanix.libs.prirovo.config

import com.cylanix.libs.prirovo.PriroVoVersion
import com.cylanix.libs.prirovo.config.parser.ConfigStringParser
import com.cylanix.libs.prirovo.config.parser.ParseResult
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.utils.domainSlug
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig
import coreconfig.config
import app.prirovo.config.PriroVoConfig
import app.ioc.CoreIoC
import network.RemoteConfigApi as ConfigApi
import network.RetrofitFactory
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.coroutines.cancellation.CancellationException

internal class PriroVoConfigStore(
    private val parser: ConfigStringParser,
    private val coreIoC: CoreIoC,
    private val retrofitFactory: RetrofitFactory,
    private val priroVoObservability: ObservabilityListener,
    private val libraryVersion: String = PriroVoVersion.getVersion(),
) : ConfigSource {

    private val coreConfig: ICoreConfig
        get() = requireNotNull(coreIoC.resolve(ICoreConfig::class.java)) {
            "Please ensure that ICoreConfig is registered on CoreIoC"
        }

    private fun loadFallbackConfig(
        appDomain: AppDomain?,
    ): String? {
        val context = coreConfig.context ?: throw IllegalArgumentException(
            "Please ensure that context is set on ICoreConfig",
        )
        // A "futures" slug reads the futures file, while a null domain or any other slug reads the
        // default file.
        val fileName = when (appDomain?.domainSlug()) {
            "futures" -> "account-hub-fallback-config-futures.json"
            else -> "account-hub-fallback-config.json"
        }
        // Any failure to open or read the asset is logged and becomes null, and get hands that
        // null straight to the parser.
        return try {
            context.assets.open(fileName).use { stream ->
                BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).readText()
            }
        } catch (throwable: Throwable) {
            priroVoObservability.onEvent(LogEntry.CaughtExceptionEntry(throwable))
            null
        }
    }

    private suspend fun getRemoteConfig(
        url: String,
    ): RemoteConfigResult {
        return try {
            val client = retrofitFactory.okHttpClientProvider.get()
            val api = Retrofit.Builder()
                .client(client)
                .baseUrl("http://localhost")
                .build()
                .create(ConfigApi::class.java)
            val response = api.fetch(url, "PriroVoUM/$libraryVersion")
            val statusCode = response.code()
            if (response.isSuccessful) {
                priroVoObservability.onEvent(LogEntry.ConfigFetchSucceeded(url, statusCode))
            } else {
                priroVoObservability.onEvent(LogEntry.ConfigFetchFailed(url, statusCode))
            }
            // The body is read for unsuccessful responses too, so an error body other than 403 or
            // 404 can still reach the parser.
            val remoteConfig = response.body()?.string()
            RemoteConfigResult(
                config = remoteConfig,
                statusCode = statusCode,
            )
        } catch (exception: HttpException) {
            priroVoObservability.onEvent(LogEntry.ConfigFetchFailed(url, exception.code()))
            RemoteConfigResult(
                statusCode = exception.code(),
            )
        } catch (cancellation: CancellationException) {
            // Rethrown so the coroutine still cancels, since the Throwable catch below would
            // otherwise swallow it.
            throw cancellation
        } catch (throwable: Throwable) {
            priroVoObservability.onEvent(LogEntry.CaughtExceptionEntry(throwable))
            // Any other error is logged and returns a default RemoteConfigResult instead of
            // throwing.
            RemoteConfigResult()
        }
    }

    override suspend fun get(
        url: String,
        appDomain: AppDomain?,
        fallbackUrl: String?,
    ): Pair<PriroVoConfig?, Boolean> {
        val remoteConfigResult = getRemoteConfig(url)
        val remoteConfig = remoteConfigResult.config
        val statusCode = remoteConfigResult.statusCode
        // A forbidden or missing remote config is retried once with the fallback URL
        if (statusCode == 403 || statusCode == 404) {
            if (fallbackUrl != null) {
                // Passing null stops further retries. For example, if url gives 404, fallbackUrl
                // is fetched; if that also gives 404, the inner call goes on to the bundled asset.
                return get(fallbackUrl, appDomain, null)
            }
        }
        var hubConfig = (if (remoteConfig.isNullOrBlank()) ParseResult(null) else parser.parse(remoteConfig))
            .config
        var didUseFallbackConfig = false
        if (hubConfig == null) {
            // If the asset cannot be read either, the parser gets null, so the result may hold a
            // null config while the flag is still true.
            hubConfig = parser.parse(loadFallbackConfig(appDomain)).config
            didUseFallbackConfig = true
        }
        return Pair(hubConfig, didUseFallbackConfig)
    }
}
