package com.telrofen.welcome_sdk.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.telrofen.welcome_sdk.IncodeWelcome
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * Plays a person on an SDK screen: reads the texts the screen shows, types into its fields and taps
 * its buttons through the Compose semantics tree (what accessibility services use).
 */
class ScreenDriver(private val activity: Activity) {

    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Idles until [condition] holds (the screen's work runs on IO threads and the main looper). */
    fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition().also { if (!it) System.err.println("Screen shows: " + describe()) }
    }

    /** Every node's text, description and click/disabled state, for failure messages. */
    fun describe(): String = nodes().joinToString(" | ") { node ->
        val t = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ").orEmpty()
        val d = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()
        val click = if (node.config.contains(SemanticsActions.OnClick)) "[click" + (if (node.config.contains(SemanticsProperties.Disabled)) ",disabled]" else "]") else ""
        val edit = node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[field:$it]" }.orEmpty()
        (t + " " + d + " " + click + edit).trim()
    }.replace(Regex("( \\| )+"), " | ")

    fun texts(): List<String> = nodes().mapNotNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
    }.filter { it.isNotBlank() }

    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** Types [value] into the [index]th editable field of the screen. */
    fun type(value: String, index: Int = 0) {
        val field = nodes().filter { it.config.contains(SemanticsActions.SetText) }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Taps the clickable node whose own or merged text is [text]. */
    fun tap(text: String) {
        val node = nodes().firstOrNull { node ->
            node.config.contains(SemanticsActions.OnClick) && textOf(node).contains(text)
        } ?: throw AssertionError("Nothing to tap named '$text'; the screen shows: " + describe())
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun isEnabled(text: String): Boolean = nodes().first { it.config.contains(SemanticsActions.OnClick) && textOf(it).contains(text) }
        .config.getOrNull(SemanticsProperties.Disabled) == null

    private fun textOf(node: SemanticsNode): String {
        val own = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ").orEmpty() +
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()
        return own + node.children.joinToString(" ") { textOf(it) }
    }

    private fun nodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun addAll(node: SemanticsNode) {
            out += node
            node.children.forEach { addAll(it) }
        }
        fun walk(view: View) {
            if (view is RootForTest) addAll(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}

/** The host screen flows start from, on a replacement [server]: starts a flow and opens the screens it starts. */
internal class FlowHost(private val server: stubs.servers.idsdk.IdSdkServer) {
    val host: Activity by lazy { org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** The controller of the last screen opened. */
    var opened: org.robolectric.android.controller.ActivityController<out Activity>? = null

    fun start(flow: String): StepListener = StepListener().also { listener ->
        com.telrofen.welcome_sdk.IncodeWelcome.Builder(org.robolectric.RuntimeEnvironment.getApplication(), server.url).build()
            .startWorkflow(host, com.telrofen.welcome_sdk.SessionConfig.Builder().setExternalToken("flow:$flow").build(), listener)
        org.junit.Assert.assertTrue(listener.started.await(10, java.util.concurrent.TimeUnit.SECONDS))
    }

    fun <T : Activity> nextScreen(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent: android.content.Intent? = shadowOf(host).nextStartedActivity
            if (intent != null) return org.robolectric.Robolectric.buildActivity(type, intent).also { opened = it }.setup().get()
            Thread.sleep(10)
        }
        throw AssertionError("No screen opened for " + type.simpleName)
    }
}

/** What the steps' tests hear from the flow: its session token, the first module start, success or errors. */
internal class StepListener : IncodeWelcome.OnboardingListener() {
    val errors = CopyOnWriteArrayList<Throwable>()
    val finished = CountDownLatch(1)
    val started = CountDownLatch(1)
    var token: String? = null
    var succeeded = false

    override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {
        token = sessionToken
    }

    override fun onModuleStarted(module: com.telrofen.welcome_sdk.modules.BaseModule) = started.countDown()

    override fun onSuccess() {
        succeeded = true
        finished.countDown()
    }

    override fun onError(error: Throwable) {
        errors.add(error)
        finished.countDown()
    }
}

/** A camera frame of [background] with a grey ID card [cardWidthShare] of its width wide in its middle (none for null). */
fun frame(background: Int, cardWidthShare: Float? = null, w: Int = 320, h: Int = 240): Bitmap {
    val pixels = IntArray(w * h) { background }
    cardWidthShare?.let { share ->
        val cw = (w * share).toInt(); val ch = (cw * 0.63f).toInt()
        for (y in (h - ch) / 2 until (h + ch) / 2) for (x in (w - cw) / 2 until (w + cw) / 2) pixels[y * w + x] = Color.rgb(90, 90, 110)
    }
    return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
}
