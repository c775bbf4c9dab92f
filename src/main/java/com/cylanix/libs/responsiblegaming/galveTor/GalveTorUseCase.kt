package com.cylanix.libs.responsiblegaming.galveTor

import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC
import app.galvetor.GalveTorConfigurationResponse as GalveTorConfigResponse
import app.user.Account2
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import com.cylanix.libs.loggerum.contract.LogLevel
import com.cylanix.libs.responsiblegaming.utils.LogEntry
import com.cylanix.libs.responsiblegaming.utils.getLoggerUm
import com.cylanix.libs.responsiblegaming.utils.logEntry
import event.CoreEventsContract
import event.Event as Event2
import app.api.CoreApiIdentities
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.LogSink

/**
 * This use case sends the user's time spent on the app to the GalveTor network service
 * whenever user interaction is detected.
 * Sending is throttled by an interval taken from the remote configuration; an interval of zero
 * acts as a killswitch and stops the data from being sent to the backend.
 */
class GalveTorUseCase(
    private val coreIoC: CoreIoC,
    private val networkService: GalveTorRepository,
    private val loggerUmProvider: () -> LogSink? = { getLoggerUm(coreIoC) },
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : GalveTorInitializer {

    private var configResponse: GalveTorConfigResponse? = null
    private var killswitchInterval: Duration = DEFAULT_KILLSWITCH_INTERVAL
    private var lastSentTime: Long = 0L

    private val accountEvents by lazy {
        coreIoC.resolve(CoreEventsContract::class.java)
    }

    private val configService by lazy {
        coreIoC.resolve(CoreConfig2::class.java)
            ?: throw IllegalArgumentException("Make sure to initialize ICoreConfig")
    }

    private val authSettings: AppDomain2?
        get() = configService.getConfig()?.appDomain

    private val apiIdentities by lazy {
        coreIoC.resolve(CoreApiIdentities::class.java)
            ?: throw IllegalArgumentException("Make sure to initialize ICoreApiIdentities")
    }

    // Resolved again on every access and never cached.
    private val accountService: Account2
        get() = coreIoC.resolve(Account2::class.java)
            ?: throw IllegalArgumentException("Please ensure that IAccount is registered on CoreIoC")

    private fun logMessage(message: String?) {
        val logger = loggerUmProvider() ?: return
        logger.logEntry(
            entry = GalveTorLogMessages.activityLogMessage,
            data = mapOf("message" to message)
        )
    }

    private suspend fun sendTracking() {
        // Checked on every interaction and before the throttle, so lastSentTime never moves while
        // logged out.
        if (!isUserLoggedIn()) {
            logMessage("User not logged in")
            return
        }

        val killswitchIntervalMillis = killswitchInterval.inWholeMilliseconds
        // A zero or negative interval from the remote config is the killswitch, and nothing is
        // sent.
        if (killswitchIntervalMillis <= 0) {
            logMessage("Killswitch of 0 in place")
            return
        }

        val currentTime = System.currentTimeMillis()

        // A lastSentTime of 0 means nothing has been sent yet, so the first interaction always
        // passes. With 600 s, a send at 1,000,000 ms and an interaction at 1,300,000 ms gives
        // 300,000 < 600,000, so it is skipped.
        if (lastSentTime > 0 && (currentTime - lastSentTime) < killswitchIntervalMillis) {
            logMessage("Within throttle interval")
            return
        }
        // The interval is sent in seconds, so 600 s is sent as 600.0.
        val intervalSeconds = killswitchInterval.toDouble(DurationUnit.SECONDS)

        val affiliateId = apiIdentities.productFor(authSettings)
        val appVersionName = apiIdentities.countryFor(authSettings) ?: ""

        // Set before the call, so a send that fails still starts a new throttle window.
        // runCatching keeps a failure from ending the event collection.
        lastSentTime = currentTime
        runCatching {
            networkService.recordTime(affiliateId, appVersionName, intervalSeconds)
        }
    }

    private fun subscribe(): Flow<Event2> {
        // Without an events contract the flow is empty and nothing is ever tracked.
        return accountEvents?.getEvents()
            ?.onEach { event ->
                when (event.name) {
                    Event.USER_IS_LOGGED_IN.value -> {
                        fetchConfig()
                    }
                    Event.USER_INTERACTION_DETECTED.value -> {
                        sendTracking()
                    }
                }
            }
            ?: emptyFlow()
    }

    private suspend fun fetchConfig() {
        loggerUmProvider()?.logEntry(
            entry = GalveTorLogMessages.configLogMessage,
            data = null
        )
        configResponse = networkService.fetchSessionTime()
        val activeConfig = apiIdentities.countryFor(authSettings)
        // With no response, or no entry for this app version, the interval falls back to 600 s. A
        // null version name is looked up as "".
        killswitchInterval = configResponse?.getThrottlingTimeFor(activeConfig ?: "")
            ?: DEFAULT_KILLSWITCH_INTERVAL
    }

    private suspend fun isUserLoggedIn(): Boolean {
        val authStatus = accountService.authenticationStatus(authSettings).await()
        return authStatus == AuthenticationStatus.AUTHENTICATED
    }

    override fun initialize() {
        scope.launch {
            // The config is fetched before subscribing, so early interactions use the remote
            // interval rather than the default.
            fetchConfig()

            subscribe().launchIn(scope)
        }
    }

    private enum class Event(val value: String) {
        USER_IS_LOGGED_IN("Account.UserIsLoggedIn"),
        USER_INTERACTION_DETECTED("Account.UserInteractionDetected"),
    }

    private companion object {
        private val DEFAULT_KILLSWITCH_INTERVAL = 600.seconds
    }

    // Log entries are created lazily on first use
    private object GalveTorLogMessages {
        val configLogMessage get() = configLogLazy.value
        val activityLogMessage get() = activityLogLazy.value
        private val configLogLazy = lazy {
            LogEntry(
                LogLevel.INFO,
                "GalveTor configuration requested from /flags/responsible-gaming",
            )
        }

        private val activityLogLazy = lazy {
            LogEntry(
                LogLevel.INFO,
                "GalveTor activity triggered and not sent",
            )
        }
    }
}
