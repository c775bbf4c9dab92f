package start

import android.app.Activity
import android.app.Application
import com.cylanix.core.libs.accountverification.incode.IncodeSdkObserverHub
import com.cylanix.core.libs.accountverification.incode.IncodeWrapperActivity
import com.cylanix.skillgames.MainApplication
import com.telrofen.welcome_obf.WelcomeDatabaseProvider
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingSyncError
import com.telrofen.welcome_sdk.listeners.SyncDelayedOnboardingListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import stubs.servers.idsdk.ExampleFlows
import stubs.servers.idsdk.IdSdkServer

/**
 * `idsdk COMMAND ARGS-JSON`: the host's part for the ID SDK's steps. `open [TOKEN]` starts the host's
 * IncodeWrapperActivity as the ID-scan page's launcher does; `page [TOKEN]` sends the account verification page's
 * `incode-idscan get` message instead (after `rn AccountModule initialize []`), whose launcher starts it. Its ApiUrl
 * is the replacement ID backend, started here on a free loopback port unless the run has one on 8797 for the
 * wrapper or the page; the backend picks the flow by the token ([ExampleFlows]). The flow's first screen is printed;
 * from then on the person is played here: `screen []`, `type [TEXT]` or `type [LABEL, TEXT]` (the field that shows
 * or follows LABEL), `tap [TEXT]` (a disabled button is not tapped), `code []` (reads the code the backend sent by
 * SMS, or by e-mail on the e-mail screen, and types it). `result []` prints what reached the backend in the session,
 * the result the caller got (the observer hub's, which the launcher answers the page with) and the page's answer.
 * Offline onboarding: `store []` stores an onboarding as a CAPTURE_ONLY capture leaves it, `server ["stop"|"start"]`
 * stops or starts the host's backend, `sync []` calls the SDK's syncDelayedOnboardings and prints its outcome, what
 * stays pending and what the backend got. `call [METHOD, ARGS...]` calls the facade's METHOD (fetchFlows, fetchFlow,
 * deleteUser, verify, getQueuePosition, subscribeToEvents ...) on the SDK the wrapper built, as a host program does,
 * with the text ARGS, and prints what its listener or callback got.
 */
object IdSdkHost {
    private var own: IdSdkServer? = null

    /** The host's own backend listens on a free loopback port, kept when it is started again. */
    private var port = 0
    private val url get() = "http://127.0.0.1:${if (port == 0) IdSdkServer.EXAMPLE_PORT else port}/"
    private var token: String? = null
    private var seenRequests = 0
    private val results = CopyOnWriteArrayList<String>()
    private var observing = false
    private var pageAnswer: kotlinx.coroutines.CompletableDeferred<String>? = null

    fun call(app: Application, command: String, argsJson: String?): CallOutcome {
        val args = JsValues.parseArgs(argsJson).map { it.toString() }
        val value: Any = when (command) {
            "open" -> open(app, args.first(), page = false)
            "page" -> open(app, args.first(), page = true)
            "screen" -> show(app)
            "type" -> if (args.size > 1) field(app, args[0]).type(args[0], args[1]).let { show(app) } else field(app).type(args[0]).let { show(app) }
            "tap" -> tap(app, args.first())
            "code" -> code(app)
            "result" -> result(app)
            "store" -> store(app)
            "server" -> server(args.first())
            "sync" -> sync(app)
            "call" -> call(app, args.first(), args.drop(1))
            else -> error("Unknown idsdk command '$command' (open, page, screen, type, tap, code, result, store, server, sync, call)")
        }
        return CallOutcome(true, value, null, emptyList())
    }

    /** The backend of the run: the one [Servers] started for the wrapper or the ID-scan page, else the host's own. */
    private fun ensureServer() {
        if (own == null && Servers.targets.none { it == IncodeWrapperActivity::class.java.name || it == "incode-idscan" }) {
            own = IdSdkServer(port = port).start().also { port = it.url.substringAfterLast(':').trimEnd('/').toInt() }
        }
    }

    private fun open(app: Application, token: String, page: Boolean): Any {
        this.token = token
        ActivityHost.confirmScreens = false
        // Frames come as the clock moves (ScreenDriver.idle): a screen's endless spinner (Process ID) would
        // otherwise keep the looper busy.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        if (!observing) {
            IncodeSdkObserverHub.addObserver { results += it.toJson() }
            observing = true
        }
        ensureServer()
        if (page) {
            // The account verification page's message; the account facade registered its plugin.
            val params = JSONObject().put("token", token).put("api_url", url).put("v2_enabled", false).toString()
            pageAnswer = kotlinx.coroutines.CompletableDeferred<String>().also {
                com.cylanix.coremodules.webview.plugins.PluginRegistry.instance.handleMessage(PluginHost.HostPage(), "incode-idscan", "get", params, it)
            }
        } else {
            IncodeWrapperActivity.start(app, token, url, false, null, "faceoff")
        }
        settle(app, 10_000) { screen(app)?.javaClass?.name?.startsWith("com.telrofen.") == true }
        return show(app)
    }

    private fun screen(app: Application): Activity? = (app as MainApplication).currentActivity

    private fun driver(app: Application) = ScreenDriver(screen(app) ?: error("No screen is open"))

    /**
     * Runs the looper until [changed] (the screen's work runs on IO threads and the main looper), then until the
     * screen stays the same for half a second (its counters aside).
     */
    private fun settle(app: Application, timeoutMs: Long = 5_000, changed: () -> Boolean) {
        var end = System.currentTimeMillis() + timeoutMs
        while (!changed() && System.currentTimeMillis() < end) step(app)
        var shown = ""
        var since = System.currentTimeMillis()
        end = since + timeoutMs
        while (System.currentTimeMillis() < end) {
            step(app)
            val now = screen(app)?.let { it.javaClass.name + Screen.describe(it) }.orEmpty().replace(Regex("\\d"), "")
            if (now != shown) shown = now.also { since = System.currentTimeMillis() } else if (System.currentTimeMillis() - since > 500) break
        }
    }

    private fun step(app: Application) {
        screen(app)?.let { ScreenDriver(it).idle() } ?: pumpUntil(50) { false }
    }

    /** The person waits for the screen to show a field (and [label]). */
    private fun field(app: Application, label: String = ""): ScreenDriver {
        settle(app, 10_000) { screen(app)?.let { ScreenDriver(it) }?.let { it.fields() > 0 && label in it.describe() } == true }
        return driver(app)
    }

    /** The screen in front, else the last one run (it closed since: what it showed). */
    private fun show(app: Application): String {
        val activity = screen(app) ?: ActivityHost.controllers.keys.lastOrNull() ?: return "no screen"
        println("Screen of ${activity.javaClass.name}${if (activity.isFinishing) " (closed since)" else ""}:")
        ActivityHost.shown(activity).forEach { println("  $it") }
        return activity.javaClass.simpleName
    }

    private fun tap(app: Application, text: String): Any {
        // The person waits for the button (the flow may still be on its way to the next screen).
        settle(app, 10_000) { runCatching { driver(app).isEnabled(text) }.isSuccess }
        val before = screen(app)
        val driver = driver(app)
        if (!driver.isEnabled(text)) {
            println("\"$text\" is disabled: the person cannot tap it")
            return show(app)
        }
        val shown = driver.texts()
        driver.tap(text)
        settle(app) { screen(app) !== before || before?.isFinishing == true || driver.texts() != shown }
        return show(app)
    }

    private fun sessions(): List<IdSdkServer.Session> =
        ExampleFlows.server?.sessions?.values?.filter { it.configurationId == token }.orEmpty()

    private fun code(app: Application): Any {
        field(app)
        val channel = if (screen(app)?.javaClass?.simpleName?.contains("Email") == true) "EMAIL" else "SMS"
        val session = sessions().lastOrNull { it.otpCodes[channel] != null } ?: error("No code was sent by $channel")
        val code = session.otpCodes.getValue(channel)
        println("The code the backend sent by $channel to ${if (channel == "SMS") session.phone else session.email}: $code")
        driver(app).type(code)
        return show(app)
    }

    private fun result(app: Application): Any {
        settle(app, 10_000) { results.isNotEmpty() }
        val server = ExampleFlows.server ?: own
        val requests = server?.requests.orEmpty()
        println("Requests the backend got: ${requests.drop(seenRequests)}")
        seenRequests = requests.size
        sessions().forEach { println("Session at the backend: ${describe(it)}") }
        println("The caller got: ${results.ifEmpty { listOf("(nothing yet)") }.joinToString()}")
        pageAnswer?.let { println("The page got: ${if (it.isCompleted) it.getCompleted() else "(nothing yet)"}") }
        return results.lastOrNull() ?: "pending"
    }

    /** What the session holds at the backend (the empty parts left out). */
    private fun describe(s: IdSdkServer.Session): String = JSONObject(
        mapOf(
            "flow" to s.configurationId, "phone" to s.phone, "email" to s.email, "verified" to s.verifiedChannels.toList(),
            "curp" to s.curp, "formAnswers" to s.formAnswers.toMap(), "consents" to s.consents.toList(),
            "faces" to s.faces.size, "documents" to s.documents.size, "finished" to s.finished,
        ).filterValues { it != "" && it != 0 && it != false && (it as? Collection<*>)?.isEmpty() != true && (it as? Map<*, *>)?.isEmpty() != true },
    ).toString()

    private fun welcome(app: Application): IncodeWelcome =
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance() else IncodeWelcome.Builder(app, url).build()

    /**
     * Calls the facade's [name] with [texts] for its String parameters and, for each listener or callback, one that
     * prints what it got; waits for the first answer (a subscription's events are printed as they come).
     */
    private fun call(app: Application, name: String, texts: List<String>): Any {
        ensureServer()
        val method = IncodeWelcome::class.java.methods
            .singleOrNull { m -> m.name == name && m.parameterTypes.count { it == String::class.java } == texts.size }
            ?: error("IncodeWelcome has no $name with ${texts.size} text argument(s)")
        val heard = CountDownLatch(1)
        var answer = "(no answer)"
        val text = texts.iterator()
        val params = method.parameterTypes.map { type ->
            if (type == String::class.java) return@map text.next()
            java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, m, a ->
                when (m.name) {
                    "toString" -> "$name's ${type.simpleName}"
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> proxy === a?.firstOrNull()
                    else -> {
                        val who = if (type.name.startsWith("kotlin.jvm.functions.")) "callback" else "${type.simpleName}.${m.name}"
                        answer = "$who(${a.orEmpty().joinToString()})"
                        println("$name: $answer")
                        heard.countDown()
                        Unit
                    }
                }
            }
        }
        method.invoke(welcome(app), *params.toTypedArray())
        if (name.startsWith("subscribe")) return "subscribed"
        if (!heard.await(15, TimeUnit.SECONDS)) println("$name: no answer in 15 s")
        return answer
    }

    /** What a CAPTURE_ONLY capture stored: the session's config, the onboarding and its combined consent step. */
    fun storeOnboarding(app: Application, configurationId: String?, externalToken: String?) {
        val db = WelcomeDatabaseProvider.getDelayedOnboardingDatabase(app).openHelper.writableDatabase
        // The database is the provider's process-wide one: each store starts from empty tables.
        listOf("delayed_onboarding", "session_config", "combined_consent", "consent_result", "onboarding_request")
            .forEach { db.execSQL("DELETE FROM $it") }
        db.execSQL(
            "INSERT INTO session_config (id, configurationId, externalId, externalToken) VALUES (1, ?, 'customer-7', ?)",
            arrayOf<Any?>(configurationId, externalToken),
        )
        db.execSQL("INSERT INTO delayed_onboarding (id, sessionConfigId, flowConfigId, isCompleted, isSynced) VALUES (3, 1, 3, 0, 0)")
        db.execSQL(
            "INSERT INTO combined_consent (id, languageConsentId, checkboxes, skipped, isSynced, status, onboardingId) VALUES (9, ?, ?, 0, 0, 0, 3)",
            arrayOf<Any>("consent-v3", JSONObject().put("terms", true).toString()),
        )
        db.execSQL("INSERT INTO onboarding_request (sessionId, moduleTypeName, moduleId, moduleIndex) VALUES (3, 'COMBINED_CONSENT', 9, 0)")
    }

    private fun store(app: Application): Any {
        token = "demo-offline"
        ensureServer()
        welcome(app)
        storeOnboarding(app, null, "demo-offline")
        return "stored: onboarding 3 (token demo-offline, its combined consent); pending: ${pending(app)}"
    }

    private fun pending(app: Application): List<Long> = welcome(app).delayedOnboardingRepositoryComponent.getSecondScreen().loadPending()
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet().map { it.id }

    private fun server(state: String): Any {
        when (state) {
            "stop" -> (own ?: error("The backend of this run is not the host's")).stop().also { own = null }
            "start" -> ensureServer()
            else -> error("server [\"stop\"|\"start\"]")
        }
        return "the backend on port $port: ${if (own != null) "running" else "stopped"}"
    }

    private fun sync(app: Application): Any {
        val done = CountDownLatch(1)
        var outcome = "no answer"
        welcome(app).syncDelayedOnboardings(object : SyncDelayedOnboardingListener {
            override fun onSyncProgress(synced: Int, pending: Int) {
                outcome = "progress: $synced synced, $pending pending"
            }

            override fun onSyncCompleted() = done.countDown()

            override fun onError(error: DelayedOnboardingSyncError) {
                outcome = "error: ${error.error.cause}"
                done.countDown()
            }
        })
        done.await(15, TimeUnit.SECONDS)
        println("Sync: $outcome; still pending: ${pending(app)}")
        own?.let { server -> server.sessions.values.forEach { println("Session at the backend: ${describe(it)}") } }
        return outcome
    }
}
