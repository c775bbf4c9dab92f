package start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.cylanix.skillgames.MainApplication
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app under Robolectric, run by [RunApp] (named so that surefire does not take it for a test).
 * No args: start the Application and the launcher activity, print the first screen, write a PNG.
 * `rn MODULE METHOD ARGS-JSON`, `expo MODULE FUNCTION ARGS-JSON`, `activity CLASS [EXTRAS-JSON]`,
 * `plugin TOPIC METHOD PARAMS-JSON`, `view COMPONENT PROPS-JSON`, `chat COMMAND ARGS-JSON`: the example, doing the
 * host's part for one call. Calls separated by ` ; ` run in one start; a later call's `$name` is the string value so
 * named in an earlier call's events, and a promise still open when its call ends is printed after the next call.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LaunchApp {
    @Test
    fun run() {
        val args = System.getProperty("app.args").orEmpty().trim()
        val png = File(System.getProperty("app.png") ?: "target/first-screen.png")
        val app = RuntimeEnvironment.getApplication() as MainApplication
        installProviders(app)
        println("Application: ${app.javaClass.name}")
        println("React Native packages: ${app.reactPackages.map { it.javaClass.simpleName }.ifEmpty { listOf("(none joined yet)") }}")
        println("Expo modules: ${app.expoAppContext.moduleNames}")

        val words = args.split(Regex("\\s+"), limit = 4).filter { it.isNotEmpty() }
        // One activity alone; after other calls (`... ; activity CLASS [EXTRAS-JSON]`) it is started as the app would.
        if (words.firstOrNull() == "activity" && " ; " !in args) {
            val cls = Class.forName(words.getOrNull(1) ?: error("activity CLASS [EXTRAS-JSON]"))
            val intent = Intent(app, cls)
            words.getOrNull(2)?.let { extras(intent, args.substringAfter(words[1]).trim()) }
            show(startActivity(cls, intent), png)
            return
        }

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("The manifest declares no MAIN/LAUNCHER activity")
        val activity = startActivity(Class.forName(launch.component!!.className), launch)
        if (words.isEmpty()) {
            show(activity, png)
            return
        }
        println("Launcher activity: ${activity.javaClass.name} (running)")
        answerPermissionPrompts(app)
        ActivityHost.enrollBiometrics(app)
        // Several calls may follow one another in one run, separated by " ; " (e.g. register, then handle).
        val calls = args.split(" ; ").map { call -> call.trim().split(Regex("\\s+"), limit = 4).filter { it.isNotEmpty() } }
        // The chat's calls all share one replacement service (keyed "chat").
        Servers.targets = calls.map { call -> if (call[0] == "chat") "chat" else call.getOrNull(1) ?: error("${call[0]} needs a target") }.distinct()
        val servers = Servers.targets.flatMap { Servers.startFor(it, app) }
        val context by lazy {
            // The React root lives in the launcher activity: the host resumes with it.
            HostReactContext(app, app.reactPackages).also { it.onHostResume(activity) }
        }
        // A promise still open, awaited after the next call (which may answer it, e.g. with a "$name" of its events).
        var pending: Pair<String, () -> CallOutcome>? = null
        try {
            for ((i, words) in calls.withIndex()) {
                val call = words.map { word -> word.replace(named) { values[it.groupValues[1]] ?: it.value } }
                val answers = named.findAll(calls.getOrNull(i + 1)?.joinToString(" ").orEmpty()).map { it.groupValues[1] }.toSet()
                val mode = call[0]
                val target = call[1]
                if (calls.size > 1) println("> ${call.joinToString(" ")}")
                val outcome = when (mode) {
                    "rn" -> RnHost.call(context, target, call.getOrNull(2) ?: error("rn MODULE METHOD ARGS-JSON"), JsValues.parseArgs(call.getOrNull(3))) { events ->
                        answers.isNotEmpty() && valuesIn(events).keys.containsAll(answers)
                    }
                    "expo" -> ExpoHost.call(app.expoAppContext, target, call.getOrNull(2) ?: error("expo MODULE FUNCTION ARGS-JSON"), JsValues.parseArgs(call.getOrNull(3)))
                    "plugin" -> PluginHost.send(app, target, call.getOrNull(2) ?: error("plugin TOPIC METHOD PARAMS-JSON"), call.getOrNull(3))
                    "chat" -> ChatHost.call(app, target, call.drop(2).joinToString(" "))
                    "camera" -> CameraHost.call(app, target, call.drop(2).joinToString(" "))
                    "idsdk" -> IdSdkHost.call(app, target, call.drop(2).joinToString(" "))
                    // The app is opened from a link: the launcher activity's intent becomes the link's VIEW intent.
                    "link" -> CallOutcome(true, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(target)).also { activity.intent = it }.toUri(0), null, emptyList())
                    "activity" -> Intent(app, Class.forName(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).let { intent ->
                        call.getOrNull(2)?.let { extras(intent, call.drop(2).joinToString(" ")) }
                        app.startActivity(intent)
                        // Until it opens a screen of its own or closes (a flow's first step comes from its server).
                        pumpUntil(10_000) { ActivityHost.started.size > 1 || ActivityHost.started.any { it.isFinishing } }
                        CallOutcome(true, "started", null, emptyList())
                    }
                    "push" -> PushHost.deliver(app, activity, target, call.drop(2).joinToString(" "))
                    "view" -> WebHost.show(context, app.reactPackages, activity, target, call.drop(2).joinToString(" ").ifBlank { "{}" })
                    "page" -> WebHost.page(target, call.getOrNull(2) ?: error("page TOPIC METHOD PAYLOAD-JSON"), call.getOrNull(3) ?: "{}")
                    else -> error("Unknown mode '$mode' (rn, expo, activity, plugin, view, chat, link, idsdk, camera, push)")
                }
                val later = outcome.later?.takeIf { i < calls.lastIndex }
                report(outcome.copy(later = later))
                pumpUntil(QUIET_MS) { false }
                startedActivities()
                pending?.let { (earlier, awaited) ->
                    println("> (the promise of) $earlier")
                    report(awaited())
                }
                pending = later?.let { call.joinToString(" ") to it }
            }
            show(lastStarted ?: activity, png)
        } finally {
            ChatHost.close()
            servers.forEach { it.close() }
        }
        if (UnityPlayer.sentMessages.isNotEmpty()) {
            println("Sent to Unity:")
            UnityPlayer.sentMessages.forEach { println("  ${it.gameObject}.${it.method}(${JsValues.toJson(it.message)})") }
        }
    }

    /** A permission prompt is answered as a person who declines it would. */
    /** A device creates the manifest's content providers at process start (the location SDK's auto-init is one);
     *  Robolectric leaves them out, so the host creates them, in the device's order. */
    private fun installProviders(app: MainApplication) {
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            // Attached to the Application, as on a device (Robolectric's controller attaches the base context).
            val provider = Class.forName(info.name).getDeclaredConstructor().newInstance() as android.content.ContentProvider
            provider.attachInfo(app, info)
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(info.authority, provider)
        }
    }

    private fun answerPermissionPrompts(app: MainApplication) {
        val answered = HashSet<Int>()
        onIdle = {
            val activity = app.currentActivity
            val request = activity?.let { shadowOf(it).lastRequestedPermission }
            if (activity != null && request != null && answered.add(request.requestCode)) {
                println("Permission prompt ${request.requestedPermissions.toList()}: declined")
                val denied = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
            }
            ActivityHost.step(app)
        }
    }

    /** The latest activity a call started that is still open: the screen shown at the end. */
    private var lastStarted: Activity? = null

    /**
     * The activities the call started ([ActivityHost]): those the manifest declares ran, with their screens and
     * what the person answered; any other intent is printed as it is.
     */
    private fun startedActivities() {
        ActivityHost.answered.forEach { println(it) }
        for (started in ActivityHost.started) {
            println("Started activity: ${started.javaClass.name}${if (started.isFinishing) " (closed since)" else ""}")
            ActivityHost.shown(started).forEach { println("  $it") }
        }
        lastStarted = ActivityHost.started.lastOrNull { !it.isFinishing } ?: lastStarted?.takeUnless { it.isFinishing }
        for (intent in ActivityHost.others) {
            println("Started activity: $intent")
            @Suppress("DEPRECATION")
            (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.let { inner ->
                println("  with: $inner extras=${inner.extras?.keySet()?.associateWith { @Suppress("DEPRECATION") inner.extras?.get(it) }}")
            }
        }
        ActivityHost.clear()
    }

    private fun startActivity(cls: Class<*>, intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
        ActivityHost.controllers[controller.get()] = controller
        pumpUntil(2_000) { false }
        return controller.get()
    }

    private fun extras(intent: Intent, json: String) {
        val obj = JSONObject(json)
        obj.keys().forEach { key ->
            when (val v = obj.get(key)) {
                is Boolean -> intent.putExtra(key, v)
                is Int -> intent.putExtra(key, v)
                is Long -> intent.putExtra(key, v)
                is Double -> intent.putExtra(key, v)
                else -> intent.putExtra(key, v.toString())
            }
        }
    }

    private fun show(activity: Activity, png: File) {
        println("Screen of ${activity.javaClass.name}:")
        Screen.describe(activity).forEach { println("  $it") }
        println("PNG: ${Screen.writePng(activity, png).absolutePath}")
    }

    /** The string values named in the events so far: a later call's `$name` stands for the last one so named. */
    private val values = HashMap<String, String>()
    private val named = Regex("\\$(\\w+)")

    private fun valuesIn(events: List<String>) =
        Regex("\"(\\w+)\":\"([^\"\\\\]*)\"").findAll(events.joinToString("\n")).associate { it.groupValues[1] to it.groupValues[2] }

    private fun report(outcome: CallOutcome) {
        values += valuesIn(outcome.events)
        when {
            outcome.later != null -> println("Result: (open: awaited after the next call)")
            !outcome.settled -> println("Result: (the promise did not settle in time)")
            outcome.error != null -> {
                // The native stack that JS also gets is left out of the print.
                val error = (outcome.error as? com.facebook.react.bridge.ReadableMap)?.toHashMap()?.minus("nativeStackAndroid") ?: outcome.error
                println("Rejected: ${JsValues.toJson(error)}")
            }
            else -> println("Result: ${JsValues.toJson(outcome.value)}")
        }
        println("Events:" + if (outcome.events.isEmpty()) " (none)" else "")
        outcome.events.forEach { println("  $it") }
    }
}
