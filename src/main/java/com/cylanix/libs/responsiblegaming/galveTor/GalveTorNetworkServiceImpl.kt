/*
 * Implements GalveTorRepository over HTTP with two independent paths. fetchSessionTime reads the
 * environment from the core configuration, resolves a host from it, fetches the session
 * configuration through a fresh interceptor-free client and parses the raw body. recordTime posts
 * a tracking request through a lazily built ActivityApi client on the provider's endpoint. Both
 * paths turn thrown call errors and non-2xx codes into log entries instead of results, and
 * fetchSessionTime returns null in those cases.
 */
package com.cylanix.libs.responsiblegaming.galveTor

import app.galvetor.ActivityApi
import app.galvetor.FlagsApi
import app.galvetor.GalveTorConfigParser
import app.galvetor.GalveTorConfigurationResponse as GalveTorConfigResponse
import app.galvetor.GalveTorTrackingRequest
import com.cylanix.libs.loggerum.contract.LogLevel
import com.cylanix.libs.responsiblegaming.network.CoreApiIdentitiesProvider
import com.cylanix.libs.responsiblegaming.network.ConfigurationHostResolver
import com.cylanix.libs.responsiblegaming.utils.LogEntry
import com.cylanix.libs.responsiblegaming.utils.buildErrorInfo
import com.cylanix.libs.responsiblegaming.utils.getLoggerUm
import com.cylanix.libs.responsiblegaming.utils.logEntry
import app.config3.Environment2 as Environment
import coreconfig.ICoreConfig
import app.ioc.CoreIoC
import logging.LogSink as LoggerUm
import retrofit2.Retrofit
import kotlin.coroutines.cancellation.CancellationException

/**
 * The logger is looked up again through loggerUmProvider on every log call. When it returns null,
 * each entry is silently dropped because every call site uses a safe call.
 */
internal class GalveTorNetworkServiceImpl(
    private val coreIoC: CoreIoC,
    private val retrofitFactory: CoreApiIdentitiesProvider,
    private val loggerUmProvider: () -> LoggerUm? = { getLoggerUm(coreIoC) },
    private val configHostProvider: (Environment?) -> String = ConfigurationHostResolver::hostFor,
) : GalveTorRepository {

    // Entries are created on first use and then shared by all instances, so each log call reuses
    // the same LogEntry objects.
    private companion object {
        private val configFetchSuccess by lazy {
            LogEntry(level = LogLevel.INFO, message = "GalveTor configuration fetch successful from /flags/responsible-gaming")
        }
        private val configFetchFailure by lazy {
            LogEntry(level = LogLevel.WARN, message = "GalveTor configuration fetch failure from /flags/responsible-gaming")
        }
        private val configFlowFailure by lazy {
            LogEntry(level = LogLevel.ERROR, message = "GalveTor configuration flow failure")
        }
        private val activityPost by lazy {
            LogEntry(level = LogLevel.INFO, message = "GalveTor activity post to /activity")
        }
        private val activityPostFailure by lazy {
            LogEntry(level = LogLevel.WARN, message = "GalveTor activity post failure to /activity")
        }
    }

    // Resolved on the first fetchSessionTime call. A missing ICoreConfig throws
    // IllegalArgumentException outside the runCatching block, so that error reaches the caller.
    private val coreConfig: ICoreConfig by lazy {
        coreIoC.resolve(ICoreConfig::class.java) ?: throw IllegalArgumentException("Make sure to initialize ICoreConfig")
    }
    // Built once on the first recordTime call and keeps the shared client's interceptors. The
    // configuration client, by contrast, is rebuilt on every fetch.
    private val galveTorClient: ActivityApi by lazy {
        Retrofit.Builder()
            .client(retrofitFactory.okHttpClientGetter())
            .baseUrl(retrofitFactory.endpoint.host)
            .build()
            .create(ActivityApi::class.java)
    }

    override suspend fun fetchSessionTime(): GalveTorConfigResponse? {
        val config = coreConfig.getConfig()
        val host = configHostProvider(config?.environment)
        // Any exception but cancellation while building the client or making the call becomes null,
        // so a failure is logged without an HTTP code and the method returns null rather than
        // throwing.
        val response = runCatching {
            // The configuration is fetched with a copy of the shared client that has no interceptors
            val clientWithoutInterceptors = retrofitFactory.okHttpClientGetter().newBuilder().apply {
                // newBuilder gives the copy its own interceptor lists, so clearing both
                // application and network interceptors leaves the shared client unchanged.
                interceptors().clear()
                networkInterceptors().clear()
            }.build()
            Retrofit.Builder()
                .client(clientWithoutInterceptors)
                .baseUrl(host)
                .build()
                .create(FlagsApi::class.java)
                .fetchStateSessionConfig()
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        // A null value here means the call threw, so there is no HTTP code to log.
        if (response == null) {
            loggerUmProvider()?.logEntry(
                entry = configFetchFailure,
                data = null,
            )
            return null
        }
        val code = response.code()
        return if (response.isSuccessful) {
            loggerUmProvider()?.logEntry(
                entry = configFetchSuccess,
                data = mapOf("code" to code),
            )
            // A failure while reading the body also becomes null, and the parser receives that
            // null the same way it would receive a missing body.
            val rawBody = runCatching { response.body()?.string() }.getOrNull()
            val parsed = GalveTorConfigParser.parse(rawBody)
            // A parse failure is logged as a flow error, yet the method still returns the null
            // result. The success entry has already been logged by this point.
            if (parsed == null) {
                loggerUmProvider()?.logEntry(
                    entry = configFlowFailure,
                    data = buildErrorInfo("Failed to decode response to expected type"),
                )
            }
            parsed
        } else {
            // A non-2xx response such as 503 is logged as a fetch failure with data {"code": 503},
            // and the method returns null.
            loggerUmProvider()?.logEntry(
                entry = configFetchFailure,
                data = mapOf("code" to code),
            )
            null
        }
    }

    override suspend fun recordTime(product: String, state: String, throttlingTimeInSeconds: Double) {
        // Any exception from building or sending the request leaves response null. The result is
        // one failure log without a code and a normal return.
        val response = runCatching {
            galveTorClient.postActivity(
                GalveTorTrackingRequest(
                    product = product,
                    state = state,
                    throttleInterval = throttlingTimeInSeconds,
                ).toRequestBody(),
            )
        }.getOrNull()
        if (response == null) {
            loggerUmProvider()?.logEntry(
                entry = activityPostFailure,
                data = null,
            )
            return
        }
        val code = response.code()
        // A success is logged without its code, while a non-2xx response logs the code alongside
        // the failure entry.
        if (response.isSuccessful) {
            loggerUmProvider()?.logEntry(
                entry = activityPost,
                data = null,
            )
        } else {
            loggerUmProvider()?.logEntry(
                entry = activityPostFailure,
                data = mapOf("code" to code),
            )
        }
    }
}
