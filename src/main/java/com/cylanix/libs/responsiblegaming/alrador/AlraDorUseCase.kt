/*
 * Runs a recurring session-time alert. Once show is called for a supported product, it watches the
 * account's session, resolves the user, fetches the interval configuration from the server, and
 * arms a timer. Each timer tick fetches the configuration again and presents an alert when a new
 * interval has completed. State lives in mutable fields: a private scope that owns the timer and
 * the observer job, the session and user ids, a modal-showing flag and the last known interval.
 * The usual path is show, then session change, then scheduleFromServer, getAlraDor and
 * scheduleNext, then presentModal. Ticks and dismissals lead back into scheduleFromServer, and
 * prefs store the last shown interval per user, session and interval length.
 */
package com.cylanix.libs.responsiblegaming.alrador

import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import app.ioc.CoreIoC
import app.alrador.AlraDorStore
import api.AccountApi as Account2
import app.user.SessionHint
import com.cylanix.coremodules.events.contract.LogLevel as EventLogLevel
import com.cylanix.libs.loggerum.contract.LogLevel
import com.cylanix.libs.responsiblegaming.AlraDorCTAType
import com.cylanix.libs.responsiblegaming.ResponsibleGamingVelbeVo
import com.cylanix.libs.responsiblegaming.ResponsibleGamingModalType
import com.cylanix.libs.responsiblegaming.network.CoreApiIdentitiesProvider
import com.cylanix.libs.responsiblegaming.utils.LogEntry
import com.cylanix.libs.responsiblegaming.utils.buildErrorInfo
import com.cylanix.libs.responsiblegaming.utils.getLoggerUm
import com.cylanix.libs.responsiblegaming.utils.logEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.LogSink
import alrador.AlraDorParser
import alrador.AlraDorResponse
import alrador.AlraDorService
import retrofit2.Retrofit
import logging.LoggerFacade as Logger2
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The defaulted constructor parameters are injection points. The sink provider is called again on
 * every log, the timer factory receives each new private scope, io backs that scope, and ui is
 * where the session observer collects.
 */
class AlraDorUseCase(
    private val coreIoC: CoreIoC,
    private val presenter: ResponsibleGamingVelbeVo,
    private val parentScope: CoroutineScope,
    private val retrofitFactory: CoreApiIdentitiesProvider,
    private val prefs: AlraDorStore,
    private val logger: Logger2,
    private val loggerUmProvider: () -> LogSink? = { getLoggerUm(coreIoC) },
    private val timerFactory: (CoroutineScope) -> AlraDorTimer = { scope -> AlraDorTimer(scope) },
    private val io: CoroutineDispatcher = Dispatchers.IO,
    private val ui: CoroutineDispatcher = Dispatchers.Main.immediate,
) : AlraDorController {

    // Stays null until show creates it. Every launch goes through `scope?.`, so any callback that
    // fires earlier does nothing.
    private var scope: CoroutineScope? = null
    private var sessionObserverJob: Job? = null
    private var timer: AlraDorTimer? = null
    private var currentProduct: AppDomain2? = null

    // Written from alert callbacks and read in scheduleNext on the io scope, so updates must be
    // visible across threads.
    @Volatile
    private var modalShowing: Boolean = false

    // Set to true only inside show. handleSessionChange and dismiss ignore calls while it is
    // false.
    @Volatile
    private var running: Boolean = false
    // Holds the interval from the last successful response. While it is null, scheduleRetryBackoff
    // falls back to 1.
    private var retryDelayMinutes: Int? = null

    // Lazy initialization of dependencies
    private val coreConfigLazy: Lazy<CoreConfig2> = lazy {
        // Resolved on first access rather than at construction, so a missing registration throws
        // only when show needs the configured domain.
        coreIoC.get(CoreConfig2::class.java)
            ?: throw IllegalArgumentException(
                "Please ensure that ICoreConfig is registered on CoreIoC",
            )
    }

    private val accountLazy: Lazy<Account2> = lazy {
        // Throws the first time any session lookup or observation touches the account.
        coreIoC.get(Account2::class.java)
            ?: throw IllegalArgumentException(
                "Please ensure that IAccount is registered on CoreIoC",
            )
    }

    private val sessionCtx = SessionCtx()

    // Mutable and shared by the observer, the seeding job and scheduling. A userId is only valid
    // for the sessionId stored next to it.
    private data class SessionCtx(var sessionId: String? = null, var userId: String? = null) {
        fun clear() {
            sessionId = null
            userId = null
        }

        fun hasUserId(): Boolean = userId != null
    }

    private val account: Account2
        get() = accountLazy.value

    private val coreConfig get() = coreConfigLazy.value

    private data class SessionSnap(val userId: String, val sessionId: String?)

    // Returns null until a user is resolved. The snapshot is taken before the network call so
    // scheduleNext can tell whether the session changed during the call.
    private fun getSessionSnap(): SessionSnap? {
        return sessionCtx.userId?.let { SessionSnap(it, sessionCtx.sessionId) }
    }

    // Splits the elapsed seconds into completed intervals and the seconds into the current interval.
    private fun splitMinutes(totalSeconds: Int, intervalSeconds: Int): Pair<Int, Int> {
        // Guards against dividing by zero when the server sends a non-positive interval.
        if (intervalSeconds <= 0) return 0 to 0
        // For example, 1500 s with a 600 s interval gives (2, 300): two completed intervals and
        // 300 s into the third.
        return totalSeconds / intervalSeconds to totalSeconds % intervalSeconds
    }

    // Reacts to a new session id. It caches the user resolved for that session and then fetches
    // and schedules, allowing an immediate alert.
    private suspend fun handleSessionChange(sessionId: String?) {
        if (!running) return
        if (sessionId == null) {
            // A null session clears the timer, the modal flag, the stored interval and the ids.
            stopAndClear()
            return
        }
        // A different session id invalidates the cached user, so the account is queried again
        // below.
        if (sessionId != sessionCtx.sessionId) {
            sessionCtx.sessionId = sessionId
            sessionCtx.userId = null
        }
        if (sessionCtx.userId == null) {
            val model = account.getSessionAsync(SessionHint.BalanceRequest, currentProduct).await()

            sessionCtx.userId = model?.userId
        }
        if (sessionCtx.userId == null) {
            logger.log(
                topic = "AlraDor",
                message = "Reality Check: could not resolve user for session: $sessionId",
            )
            // Stops here without scheduling, so the timer is not re-armed for this session.
            reportFailure("Observable session not available")
            return
        }
        scheduleFromServer(force = true)
    }

    private fun isUnsupportedProduct(product: AppDomain2?): Boolean {
        // Only a NewVentures domain whose product code matches "FUTURES" in any case counts as
        // unsupported. A null or other domain leaves code null, and the nullable equals then
        // returns false.
        val code = (product as? AppDomain2.NewVentures)?.product
        return code.equals(other = "FUTURES", ignoreCase = true)
    }

    private fun reportFailure(message: String) {
        loggerUmProvider()?.let { logEntry(it, setupFailureLog, mapOf("message" to message)) }
    }

    private fun stopAndClear() {
        timer?.stop()
        modalShowing = false
        // The stored interval must be cleared before sessionCtx.clear, because clear nulls the
        // userId used as the key.
        sessionCtx.userId?.let { prefs.clearUser(it) }
        sessionCtx.clear()
    }

    private fun onTimerTick() {
        // Each tick fetches the configuration again, so the server's reported session time drives
        // whether an alert is due.
        scope?.launch { scheduleFromServer(true) }
    }

    private fun presentModal(response: AlraDorResponse) {
        // Set before presenting so that a concurrent scheduleNext does not open a second alert.
        modalShowing = true
        try {
            // Clears the flag and fetches again, so the next interval is armed once the alert
            // closes.
            val onDismiss = {
                modalShowing = false
                scope?.launch { scheduleFromServer(true) }
            }
            presenter.presentAlraDorAlert(
                response.sessionTimeMinutes,
                response.amountWagered,
                { action ->
                    val modalType = when (action) {
                        // GOT_IT only closes the alert. The other two actions also open a
                        // follow-up modal.
                        AlraDorCTAType.GOT_IT -> null
                        AlraDorCTAType.EDIT_ALERTS -> ResponsibleGamingModalType.REALITY_CHECK
                        AlraDorCTAType.SEE_MY_ACTIVITY -> ResponsibleGamingModalType.MY_SPEND
                    }
                    modalType?.let {
                        scope?.launch {
                            val job = presenter.showModalAsync(
                                it,
                                currentProduct,
                                false,
                                false,
                            )
                            // When the follow-up modal's job completes, dismiss triggers another
                            // forced fetch.
                            job.invokeOnCompletion {
                                logger.log(
                                    topic = "AlraDor",
                                    message = "reality-check-settings-dismissed",
                                    isFeatureDevEnabled = true,
                                    level = EventLogLevel.INFO,
                                )

                                dismiss()
                            }
                        }
                    }
                    // Runs for every action, including ones that opened a follow-up modal, so
                    // rescheduling begins at once as well.
                    onDismiss()
                },
            )
            // The viewed event is logged only if presenting did not throw.
            loggerUmProvider()?.let { logEntry(it, modalViewedLog, null) }
        } catch (ex: Throwable) {
            // Resetting the flag lets a later tick try presenting again.
            modalShowing = false
            logger.log(
                topic = "AlraDor",
                message = "Failed to present Reality Check Modal: ${ex.message ?: ex.toString()}",
            )
            reportFailure(ex.message ?: ex.toString())
        }
    }

    private fun startTimerScope(parentScope: CoroutineContext) {
        // Cancels jobs launched in any earlier private scope before it is replaced.
        scope?.cancel()

        // The new Job is a child of the parent's Job: cancelling the parent cancels this scope,
        // but cancelling this scope leaves the parent alone. If the parent has no Job, a root Job
        // is created.
        val scopeContext = parentScope
            .minusKey(Job)
            .plus(Job(parentScope[Job]))
            .plus(io)

        scope = CoroutineScope(scopeContext)
        // A fresh timer is bound to the new scope.
        timer = timerFactory(scope!!)
    }

    // Decides whether an alert is due for the snapshot's session, records and presents it if so,
    // and re-arms the timer.
    private fun scheduleNext(snap: SessionSnap, response: AlraDorResponse, force: Boolean) {
        val timer = timer ?: return

        val intervalMinutes = response.alraDorInterval
        // A negative reported time is treated as 0.
        val consumedSeconds = response.sessionTimeSeconds.coerceAtLeast(0)
        val (completedIntervals, secondsIntoInterval) = splitMinutes(
            totalSeconds = consumedSeconds,
            intervalSeconds = intervalMinutes * 60,
        )

        // Returns the index of the last completed interval already alerted for this user, session
        // and interval length.
        val storedInterval = prefs.getLastShownInterval(
            userId = snap.userId,
            sessionId = snap.sessionId,
            intervalMinutes = intervalMinutes,
        )

        // False when the session changed or was cleared while the request was in flight.
        val sameSession =
            sessionCtx.userId == snap.userId && sessionCtx.sessionId == snap.sessionId

        if (!sameSession) {
            // Session changed: don't show now; just re-arm the timer.
            timer.setIntervalSeconds(intervalMinutes)
            timer.setCallback { onTimerTick() }
            // Waits out the rest of the current interval. For example, 300 s into a 600 s interval
            // gives a delay of 300.
            val delay = secondsIntoInterval
            timer.startFromDuration(delay)
            return
        }

        // A negative stored value is treated as "none shown".
        val effectiveStored = storedInterval.coerceAtLeast(0)

        // For example, 2 completed intervals with 1 stored means an alert is due, while 2 stored
        // means it is not.
        val dueNow = completedIntervals > effectiveStored

        // With force false, which happens only on the initial show path, nothing is presented and
        // the timer is only re-armed.
        val showNow = force && !modalShowing && dueNow

        // The mismatch is reported, but scheduling continues normally.
        if (effectiveStored > completedIntervals) {
            reportFailure("Stored interval ahead of expected interval")
        }

        if (showNow) {
            // The interval is persisted before presenting, so it counts as shown even if
            // presenting then fails.
            prefs.setLastShownInterval(
                userId = snap.userId,
                sessionId = snap.sessionId,
                intervalMinutes = intervalMinutes,
                lastShown = completedIntervals,
            )
            presentModal(response)
        } else if (force && !modalShowing && !dueNow) {
            // 0 completed intervals means the first interval is still running. Otherwise this
            // interval was already alerted.
            val message =
                if (completedIntervals == 0) "Interval has not yet completed" else "Already displayed for this interval"
            loggerUmProvider()?.let { logEntry(it, notDisplayedLog, mapOf("message" to message)) }
        }

        // After showing, the timer starts with delay 0. Otherwise it waits the seconds left in the
        // current interval.
        val delay = if (showNow) 0 else secondsIntoInterval
        timer.setIntervalSeconds(intervalMinutes)
        timer.setCallback { onTimerTick() }
        timer.startFromDuration(delay)
    }

    // Builds a new Retrofit client on each call and fetches this user's configuration. It returns
    // null on transport failure, a non-2xx status or an undecodable body, logging each case.
    internal suspend fun getAlraDor(userId: String): AlraDorResponse? {
        val log = loggerUmProvider()
        log?.let { logEntry(it, configRequestedLog, null) }

        // Any exception becomes null except CancellationException, which is rethrown so cancelling
        // the scope stops the fetch instead of being treated as a failure.
        val response =
            runCatching {
                val host = retrofitFactory.endpoint.host
                val retrofit = Retrofit.Builder()
                    .client(retrofitFactory.okHttpClientGetter.invoke())
                    .baseUrl(host)
                    .build()

                val service = retrofit.create(AlraDorService::class.java)

                service.fetchAlraDor(userId)
            }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        if (response == null) {
            loggerUmProvider()?.let { logEntry(it, configFetchFailureLog, null) }
            return null
        }

        val statusCode = response.code()
        if (!response.isSuccessful) {
            loggerUmProvider()?.let {
                logEntry(it, configFetchFailureLog, mapOf("code" to statusCode))
            }
            return null
        }

        loggerUmProvider()?.let {
            logEntry(it, configFetchSuccessLog, mapOf("code" to statusCode))
        }

        // If reading the body fails, a null payload is passed to the parser.
        val payload = runCatching { response.body()?.string() }.getOrNull()
        val result = AlraDorParser.parse(payload)

        // A decode failure is logged but not reported as a setup failure, and null is returned.
        if (result == null) {
            loggerUmProvider()?.let {
                logEntry(
                    sink = it,
                    message = configFlowFailureLog,
                    data = buildErrorInfo("Failed to decode response to expected type"),
                )
            }
        }

        return result
    }

    // Needs a resolved user. It falls back to retry backoff when the fetch fails and otherwise
    // hands the response to scheduleNext.
    private suspend fun scheduleFromServer(force: Boolean) {
        val snap = getSessionSnap()
        if (snap == null) {
            logger.log(
                topic = "AlraDor",
                message = "Reality Check skipped: user unknown",
            )
            return
        }
        val response = getAlraDor(snap.userId)
        if (response == null) {
            logger.log(
                topic = "AlraDor",
                message = "Reality Check API call failed for user: ${snap.userId}",
            )
            scheduleRetryBackoff()
            return
        }
        // Remembered so that a later failed fetch retries at this interval.
        retryDelayMinutes = response.alraDorInterval
        scheduleNext(snap, response, force)
    }

    // Re-arms the timer with the last good interval, or 1 if there is none, and starts it with no
    // initial delay.
    private fun scheduleRetryBackoff() {
        val timer = timer ?: return

        val delay = retryDelayMinutes ?: 1
        timer.setIntervalSeconds(delay)
        timer.setCallback { onTimerTick() }
        timer.startFromDuration(0)
    }

    // Looks up the current session without a product and feeds it to handleSessionChange. Lookup
    // errors and a null session are ignored, not treated as a sign-out.
    private fun seedExistingSession() {
        scope?.launch {
            val startup = try {
                account.getSessionAsync(SessionHint.BalanceRequest).await()
            } catch (ex: Throwable) {
                null
            }

            val id = startup?.sessionId
            if (id != null) {
                handleSessionChange(id)
            }
        }
    }

    private fun startSessionObserver() {
        // Without a scope there is nothing to observe. Any earlier observer is cancelled so only
        // one collector runs.
        val s = scope ?: return
        sessionObserverJob?.cancel()
        // Collects on ui. distinctUntilChangedBy passes only session-id changes, and a null status
        // flow is replaced by an empty flow.
        sessionObserverJob = s.launch(ui) {
            (account.observeAuthenticationStatus(currentProduct) ?: emptyFlow())
                .map { it.session }
                .distinctUntilChangedBy { it?.sessionId }
                .collect { session ->
                    handleSessionChange(session?.sessionId)
                }
        }
    }

    // Ignored before show. If there is no scope, show is called again, though while running it
    // only logs and returns.
    override fun dismiss() {
        if (!running) return
        val s = scope ?: return show(currentProduct)
        s.launch { scheduleFromServer(force = true) }
    }

    override fun show(product: AppDomain2?) {
        // With no product given, the configured app domain is used.
        val domainProduct = product ?: coreConfig.config?.appDomain
        // Stops the timer and observer but leaves running unchanged.
        if (isUnsupportedProduct(domainProduct)) {
            logger.log(
                topic = "AlraDor",
                message = "Reality Check not started - product code not supported",
                level = EventLogLevel.INFO,
            )
            timer?.stop()
            sessionObserverJob?.cancel()
            return
        }

        if (running) {
            logger.log(
                topic = "AlraDor",
                message = "Reality Check already running; ignoring initialize",
            )
            return
        }

        // Order matters: the product must be set before the observer reads it, and the scope must
        // exist before the observer, seeding and scheduling launch into it.
        currentProduct = domainProduct
        running = true
        timer?.stop()
        startTimerScope(parentScope.coroutineContext)
        startSessionObserver()
        seedExistingSession()
        // Runs alongside the seeding job, so it schedules only if a user is already known. With
        // force false, it only arms the timer.
        scope?.launch { if (sessionCtx.hasUserId()) scheduleFromServer(force = false) }

        logger.log(
            topic = "AlraDor",
            message = "Reality Check Initialized",
            level = EventLogLevel.INFO,
        )
    }

    fun isRunning(): Boolean = running

    companion object {
        /**
         * Each entry is built on first use and shared by all instances.
         */
        private val configRequestedLog: LogEntry by lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "Reality Check configuration requested from /reality_check",
            )
        }
        private val configFetchSuccessLog: LogEntry by lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "Reality Check configuration fetch successful from /reality_check",
            )
        }
        private val configFetchFailureLog: LogEntry by lazy {
            LogEntry(
                level = LogLevel.WARN,
                message = "Reality Check configuration fetch failure from /reality_check",
            )
        }
        private val configFlowFailureLog: LogEntry by lazy {
            LogEntry(
                level = LogLevel.ERROR,
                message = "Reality Check configuration flow failure",
            )
        }
        private val modalViewedLog: LogEntry by lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "Reality Check Modal Viewed",
            )
        }
        private val setupFailureLog: LogEntry by lazy {
            LogEntry(
                level = LogLevel.ERROR,
                message = "Reality Check setup or trigger failure",
            )
        }
        private val notDisplayedLog: LogEntry by lazy {
            LogEntry(
                level = LogLevel.INFO,
                message = "Reality Check triggered and not displayed",
            )
        }
    }
}
