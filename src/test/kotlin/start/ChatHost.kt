package start

import android.app.Application
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.config3.AppDomain2
import app.ioc.ServiceLocator
import chat.salesforce.ConversationIdStore
import chat.salesforce.EventStream
import chat.salesforce.ProductInfoFactory
import chat.salesforce.SalesforceEventStream
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import com.cylanix.libs.salesforcelibrary.SalesforceConfig
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.internal.CoreClientProvider
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import coreconfig.ICoreConfig
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import messagingserver.MessagingServer
import androidx.compose.ui.semantics.getOrNull

/**
 * `chat COMMAND ARGS-JSON`: the host's part of the in-app chat's core. The chat client is created as the chat
 * session creates it (the development environment's endpoint, the deployment named from the app's product, the
 * conversation id the host keeps in its store, the core client from the SDK's factory) and its event stream runs
 * as the session's does. Commands: `open [ID]`, `send [TEXT]`, `agent [TEXT...]` (an agent writes in the
 * conversation on the replacement service), `entries []` (what the database holds, oldest first), `stop []` (the
 * chat screen is closed: the event stream stops), `history [PAGE-SIZE]` (the chat feed's paged list scrolled to
 * its oldest entry), `reset []` (the app's chat database is lost, as after a reinstall: the conversation goes on
 * at the service; open again), `end []`.
 *
 * The device keeps the app's data between runs: the app's databases and preferences are restored from the folder
 * in the setting `app.device` (default target/app-device) before the first chat call and saved there after the
 * run, so a second run of the example starts the app again over the same data.
 */
object ChatHost {
    /** The replacement messaging service of this run (started by [Servers] for `chat`). */
    @Volatile
    var server: MessagingServer? = null

    private val device = File(System.getProperty("app.device") ?: "target/app-device")
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var app: Application? = null
    private var client: ChatClient? = null
    private var conversation: ConversationRepository2? = null
    private var eventStream: EventStream? = null
    private var streaming = false

    fun call(app: Application, command: String, argsJson: String?): CallOutcome {
        if (this.app == null) {
            this.app = app
            restoreDevice(app)
            // The device's animations are off (animator duration scale 0), as on a test device: an endless animation
            // (the bubble's dots while no agent has joined) would else draw frame after frame whenever the looper runs.
            android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        }
        val args = JsValues.parseArgs(argsJson)
        val events = mutableListOf<String>()
        val value = runBlocking {
            when (command) {
                "open" -> open(app, args.firstOrNull() as String?, events)
                "send" -> send(args.first() as String, events)
                "agent" -> agent(args.map { it as String }, events)
                "entries" -> entries().map(::describe)
                "stop" -> {
                    eventStream?.stop()
                    streaming = false
                    "event stream stopped"
                }
                "reset" -> reset(app)
                "history" -> history((args.firstOrNull() as Number?)?.toInt() ?: 10, events)
                "end" -> end(events)
                "screen" -> screen(app, events)
                "prechat" -> prechat(args.firstOrNull() as Map<*, *>? ?: emptyMap<String, String>(), events)
                "type" -> type(args.first() as String, events)
                "options" -> options(events)
                "endsession" -> endSession(events)
                "back" -> back(events)
                "bubble" -> bubble(args.firstOrNull() == "tap", events)
                "link" -> link(app, args.first() as String)
                else -> error("Unknown chat command '$command' (open, send, agent, entries, stop, reset, history, end, screen, prechat, type, options, endsession, back, bubble)")
            }
        }
        return CallOutcome(true, value, null, events)
    }

    private suspend fun open(app: Application, conversationIdValue: String?, events: MutableList<String>): Any {
        val config = SalesforceConfig.Development()
        val store = ConversationIdStore(app)
        conversationIdValue?.let { store.saveConversationId(UUID.fromString(it)) }
        val conversationId = store.getConversationId()
        val coreConfig = ServiceLocator.instance.tryGet(ICoreConfig::class.java)?.getConfig()
        val productInfo = ProductInfoFactory().create(
            coreConfig?.appDomain ?: AppDomain2.SkilledGames("nj"),
            coreConfig?.environment,
            config.developerName,
        )
        val configuration = CoreConfiguration(
            config.endpoint.url,
            config.endpoint.organizationId,
            productInfo.developerName,
            false,
            mapOf("en-CA" to "en", "fr-FR" to "fr", "fr-CH" to "fr", "default" to "en"),
        )
        val coreClient = ChatClient.factory.createClient(app, configuration)
        client = coreClient
        conversation = coreClient.getConversation(conversationId)
        eventStream = SalesforceEventStream(coreClient) { events += "event stream error: ${it.message}" }.also { it.start(scope) }
        streaming = true
        val connected = pumpUntil(15_000) { (server?.openStreams() ?: 0) > 0 }
        events += if (connected) "event stream connected" else "event stream not connected"
        return mapOf(
            "conversationId" to conversationId.toString(),
            "developerName" to productInfo.developerName,
            "serviceAPI" to config.endpoint.url.toString(),
            "storedEntries" to entries().size,
        )
    }

    private suspend fun send(text: String, events: MutableList<String>): Any {
        val conversation = conversation ?: error("chat open first")
        val sent = conversation.sendText(text)
        server?.entries(conversation.getConversationId().toString())?.let { stored ->
            events += "stored by the service: " + stored.mapNotNull(::serviceText)
        }
        val readBack = conversation.syncEntries()
        if (readBack is Result.Success) events += "read back from the service: " + readBack.data.mapNotNull(::text).reversed()
        return when (sent) {
            is Result.Success -> mapOf("sent" to text, "status" to sent.data.status.name)
            is Result.Error -> mapOf("sent" to text, "error" to sent.exception.toString())
            else -> sent.toString()
        }
    }

    private suspend fun agent(texts: List<String>, events: MutableList<String>): Any {
        val conversation = conversation ?: error("chat open first")
        val server = server ?: error("no messaging service")
        for (text in texts) {
            val arrival = scope.async(start = CoroutineStart.UNDISPATCHED) {
                conversation.entryStream()
                    .mapNotNull { result -> (result as? Result.Success)?.data?.firstOrNull { it.sender.roleType == ParticipantRoleType.Agent && text(it) == text } }
                    .first()
            }
            server.postAgentMessage(conversation.getConversationId().toString(), text)
            if (streaming) {
                // The chat screen's stream runs on the main thread: the looper turns while the reply is awaited.
                pumpUntil { arrival.isCompleted }
                val received = withTimeoutOrNull(15_000) { arrival.await() }
                events += if (received != null) "received over the event stream: ${describe(received)}" else "not received: $text"
            } else {
                arrival.cancel()
            }
        }
        return mapOf("posted" to texts)
    }

    private suspend fun entries(): List<ConversationEntry> {
        val conversation = conversation ?: error("chat open first")
        val stored = conversation.conversationEntriesFlow(limit = 100, direction = QueryDirection.Descending)
            .mapNotNull { (it as? Result.Success)?.data }
            .first()
        return stored.reversed()
    }

    /** The chat feed's paged list, scrolled to its oldest entry as a person would; older pages load as it goes. */
    private suspend fun history(pageSize: Int, events: MutableList<String>): Any {
        val conversation = conversation ?: error("chat open first")
        val before = entries().size
        val requestsBefore = server?.requests?.count { it.endsWith("/entries") || it.contains("queries") } ?: 0
        val presenter = object : PagingDataPresenter<ConversationEntry>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ConversationEntry>) = Unit
        }
        val job = scope.launch {
            conversation.conversationEntriesPaged(pageSize).collectLatest { result ->
                (result as? Result.Success)?.data?.let { presenter.collectFrom(it) }
            }
        }
        // Scroll to the end of the list (the oldest entry) until no page comes any more.
        var lastSize = -1
        var quietRounds = 0
        withTimeout(30_000) {
            while (quietRounds < 10) {
                if (presenter.size > 0) presenter[presenter.size - 1]
                delay(100)
                if (presenter.size == lastSize) quietRounds++ else quietRounds = 0
                lastSize = presenter.size
            }
        }
        job.cancel()
        val after = entries()
        val requests = (server?.requests?.count { it.endsWith("/entries") || it.contains("queries") } ?: 0) - requestsBefore
        after.forEach { events += describe(it) }
        return mapOf("pageSize" to pageSize, "pagesFetched" to requests, "storedBefore" to before, "storedAfter" to after.size)
    }

    private fun reset(app: Application): Any {
        val name = CoreDatabase.peek()?.openHelper?.databaseName
        eventStream?.stop()
        streaming = false
        CoreClientProvider.clear()
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()
        return mapOf("deleted" to (name != null && app.deleteDatabase(name)))
    }

    private suspend fun end(events: MutableList<String>): Any {
        val conversation = conversation ?: error("chat open first")
        val result = conversation.endSession()
        server?.conversation(conversation.getConversationId().toString())?.let { events += "service session open: ${it.sessionOpen}" }
        eventStream?.stop()
        streaming = false
        return if (result is Result.Success) "ended" else result.toString()
    }

    private var screen: android.app.Activity? = null

    /** The messaging service of the example: its deployment asks for a pre-chat form (a first name; the product is a hidden field the app fills). */
    fun exampleServer() = MessagingServer(
        config = MessagingServer.defaultConfig() + mapOf(
            "forms" to listOf(
                mapOf(
                    "formType" to "PreChat",
                    "formFields" to listOf(
                        mapOf("name" to "_firstName", "order" to 1, "type" to "Text", "required" to true, "maxLength" to 40, "labels" to mapOf("display" to "First name")),
                    ),
                    "hiddenFormFields" to listOf(mapOf("name" to "sdkProduct", "order" to 0, "type" to "Text")),
                ),
            ),
        ),
    )

    /** Starts the run's messaging service (once: a second start reuses it) and points the app's chat at it. */
    fun startServer(create: () -> MessagingServer): AutoCloseable {
        if (server != null) return AutoCloseable {}
        online(org.robolectric.RuntimeEnvironment.getApplication())
        return create().start().also {
            server = it
            System.setProperty(com.cylanix.libs.salesforcelibrary.SalesforceConfig.URL_PROPERTY, it.url)
        }
    }

    /** The device is online (a network with internet), as the chat's connectivity check asks. */
    private fun online(app: Application) {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        org.robolectric.Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** The chat's screens are this host's to drive. */
    fun drives(activity: android.app.Activity) = activity is com.salesforce.android.smi.ui.MessagingInappActivity

    /** The activity the chat screen covers (paused and stopped while the chat is in front, as on a device). */
    private var covered: org.robolectric.android.controller.ActivityController<out android.app.Activity>? = null

    /** The chat screen the app started (the chat session opened it), once it runs; the activity below it stops. */
    private fun awaitScreen(app: Application): android.app.Activity {
        online(app)
        pumpUntil { ActivityHost.controllers.keys.any { drives(it) && !it.isFinishing } }
        val activity = ActivityHost.controllers.keys.lastOrNull { drives(it) && !it.isFinishing } ?: error("no chat session opened the chat screen")
        val client = com.salesforce.android.smi.ui.UIClient.viewProvider.defaultView ?: error("no chat session built the chat screen")
        // The screen's conversation: the agent writes in it, and the screen runs its event stream.
        conversation = client.createConversationClient(app)
        streaming = true
        covered = ActivityHost.controllers.entries.lastOrNull { !drives(it.key) && !it.key.isFinishing }?.value?.also { it.pause().stop() }
        screen = activity
        return activity
    }

    /**
     * The chat screen the session started (the activity of the UI client the session built), or the one shown:
     * prints what it shows and writes target/chat-screen.png.
     */
    private fun screen(app: Application, events: MutableList<String>): Any {
        val activity = screen ?: awaitScreen(app)
        settle()
        Screen.describe(activity).forEach { events += it }
        return mapOf("activity" to activity.javaClass.name, "png" to Screen.writePng(activity, File("target/chat-screen.png")).path)
    }

    /** Fills the pre-chat form's fields (by label) and sends it. */
    private fun prechat(values: Map<*, *>, events: MutableList<String>): Any {
        values.forEach { (label, value) -> setText(label.toString(), value.toString()) }
        click("Start chat")
        settle()
        return "pre-chat form sent"
    }

    /** Types a message into the input bar and sends it. */
    private fun type(text: String, events: MutableList<String>): Any {
        setText("Type a message", text)
        click("Send")
        settle()
        return mapOf("typed" to text)
    }

    private fun options(events: MutableList<String>): Any {
        click("Chat")
        settle()
        screen?.let { Screen.describe(it).forEach { line -> events += line } }
        return "options shown"
    }

    /** Ends the session from the options menu (and confirms it). */
    private fun endSession(events: MutableList<String>): Any {
        click("End chat")
        settle()
        click("End chat")
        settle()
        val id = com.salesforce.android.smi.ui.UIClient.viewProvider.defaultView?.configuration?.conversationId?.toString()
        id?.let { server?.conversation(it)?.let { c -> events += "service session open: ${c.sessionOpen}" } }
        return "end of session asked"
    }

    /**
     * A page in the app's web view goes to [url]: the web view asks its URL blocking, which hands a link that a
     * plugin listens for to that plugin (the chat's web-view plugin opens the chat); the host plays the web engine.
     */
    private fun link(app: Application, url: String): Any {
        val browser = object : download.IntentResolver {
            override fun canHandleUrl(context: android.content.Context, url: String) = false
            override fun canOpenExternally(context: android.content.Context, url: String) = false
        }
        val blocked = com.cylanix.coremodules.webview.urlblocking.UrlBlockingUseCase(web.ConfigStoreImpl(), com.cylanix.coremodules.webview.utils.RegexUrlMatcher(),
            com.cylanix.coremodules.webview.plugins.PluginRegistry.instance, PluginHost.HostPage(), app, browser).isBlocked(url)
        return mapOf("url" to url, "blockedAndHandedToPlugin" to blocked)
    }

    /** Leaves the chat with its Back button: the chat screen closes and the activity below it comes back. */
    private fun back(events: MutableList<String>): Any {
        val chat = screen ?: error("chat screen first")
        click("Back")
        val finished = chat.isFinishing
        val controller = ActivityHost.controllers.getValue(chat)
        controller.pause()
        covered?.restart()?.resume()
        controller.stop().destroy()
        screen = null
        pumpUntil(1_500) { false }
        return mapOf("chatClosed" to finished, "shown" to covered?.get()?.javaClass?.name)
    }

    /** The floating chat bubble's windows (the overlay the app adds over its activity). */
    private fun bubbles(): List<androidx.compose.ui.platform.ComposeView> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(global.getMethod("getInstance").invoke(null)) as List<android.view.View>)
            .filterIsInstance<androidx.compose.ui.platform.ComposeView>()
    }

    /**
     * The app's activity in front with the chat bubble over it: prints both and writes target/chat-bubble.png (the
     * activity's window with the bubble's window at its place). `tap`: the person taps the bubble and the chat opens.
     */
    private fun bubble(tap: Boolean, events: MutableList<String>): Any {
        val app = this.app ?: error("chat first")
        pumpUntil(1_500) { bubbles().forEach { (it.getChildAt(0) as androidx.compose.ui.node.RootForTest).measureAndLayoutForTest() }; false }
        val activity = ActivityHost.controllers.keys.lastOrNull { !drives(it) && !it.isFinishing } ?: error("no activity")
        val windows = bubbles()
        windows.forEach { (it.getChildAt(0) as androidx.compose.ui.node.RootForTest).measureAndLayoutForTest() }
        if (tap) {
            val bubble = windows.singleOrNull() ?: error("no bubble shown")
            fun agent(n: androidx.compose.ui.semantics.SemanticsNode): Boolean =
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("agent") == true || n.children.any(::agent)
            fun find(n: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
                if (n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && agent(n)) n
                else n.children.firstNotNullOfOrNull(::find)
            val node = find((bubble.getChildAt(0) as androidx.compose.ui.node.RootForTest).semanticsOwner.unmergedRootSemanticsNode) ?: error("the bubble shows no agent")
            node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
            val chat = awaitScreen(app)
            settle()
            Screen.describe(chat).forEach { events += it }
            return mapOf("opened" to chat.javaClass.name)
        }
        Screen.describe(activity).forEach { events += it }
        windows.forEach { w -> Screen.describe(w).forEach { events += "bubble: $it" } }
        val root = activity.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        root.draw(canvas)
        windows.forEach { w ->
            val params = w.layoutParams as android.view.WindowManager.LayoutParams
            canvas.save()
            canvas.translate(params.x.toFloat(), params.y.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        val png = File("target/chat-bubble.png").apply { parentFile?.mkdirs() }
        java.io.FileOutputStream(png).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return mapOf("activity" to activity.javaClass.name, "bubbles" to windows.size, "png" to png.path)
    }

    /**
     * Lets the screen's work run (the main looper turns) for a while, as time passes for a person. Each turn the
     * screen is measured and laid out as a frame on a device would: under Robolectric no frame draws the window, and
     * the feed's list composes its messages only when laid out (else they were composed first by the PNG's drawing,
     * before the markdown renderer had parsed their text, and the bubbles stayed empty).
     */
    private fun settle(millis: Long = 2_000) {
        pumpUntil(millis) {
            if (screen != null) roots().forEach { it.measureAndLayoutForTest() }
            false
        }
    }

    /** The screen's Compose roots: a dialog the screen opened (a window of its own) first, as a person sees it on top. */
    private fun roots(): List<androidx.compose.ui.node.RootForTest> {
        val activity = screen ?: error("chat screen first")
        fun find(v: android.view.View): androidx.compose.ui.node.RootForTest? = v as? androidx.compose.ui.node.RootForTest
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return listOfNotNull(dialog?.window?.decorView?.let(::find), find(activity.window.decorView))
    }

    private fun nodes(): List<androidx.compose.ui.semantics.SemanticsNode> {
        fun all(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return roots().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun androidx.compose.ui.semantics.SemanticsNode.shows(label: String): Boolean {
        fun all(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return all(this).any { n ->
            n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription).orEmpty().any { it == label }
        }
    }

    private fun click(label: String) {
        val node = nodes().firstOrNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && it.shows(label) }
            ?: error("nothing to tap shows '$label'")
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun setText(label: String, value: String) {
        val node = nodes().lastOrNull { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) != null && it.shows(label) }
            ?: error("no text field shows '$label'")
        node.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        settle()
    }

    /** After the run: the client stops, the database closes and the app's data is kept for the next run. */
    fun close() {
        screen?.finish()
        screen = null
        server = null
        val app = app ?: return
        eventStream?.stop()
        CoreClientProvider.clear()
        scope.cancel()
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()
        saveDevice(app)
        this.app = null
    }

    private fun dataFolders(app: Application) = listOf("databases", "shared_prefs").map { File(app.dataDir, it) to File(device, it) }

    private fun restoreDevice(app: Application) {
        dataFolders(app).forEach { (appDir, saved) -> if (saved.isDirectory) saved.copyRecursively(appDir, overwrite = true) }
    }

    private fun saveDevice(app: Application) {
        dataFolders(app).forEach { (appDir, saved) ->
            saved.deleteRecursively()
            if (appDir.isDirectory) appDir.copyRecursively(saved, overwrite = true)
        }
    }

    private fun text(entry: ConversationEntry): String? =
        ((entry.payload as? EntryPayload.MessagePayload)?.content as? StaticContentFormat.TextFormat)?.text

    private fun describe(entry: ConversationEntry): String =
        "${entry.senderDisplayName}: " + (text(entry) ?: entry.entryType.name) + " (${entry.status.name})"

    @Suppress("UNCHECKED_CAST")
    private fun serviceText(entry: Map<String, Any?>): String? {
        val payload = entry["entryPayload"] as? Map<String, Any?> ?: return null
        val message = payload["abstractMessage"] as? Map<String, Any?> ?: return null
        return (message["content"] as? Map<String, Any?>)?.get("text") as String?
    }
}
