package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Plays a person on an SDK screen: reads the texts the screen shows, types into its fields and taps
 * its buttons through the Compose semantics tree (what accessibility services use).
 */
class ScreenDriver(private val activity: Activity) {

    fun idle(millis: Long = 50) {
        // The screen is laid out around each turn, as a device's frames would: a text field that gets focus reads
        // its text's layout, which without a layout pass still holds the text before the last change.
        layout()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        layout()
        // In the example the host also runs the activities the screen starts (ActivityHost).
        onIdle?.invoke()
    }

    private fun layout() {
        fun walk(view: View) {
            if (view is RootForTest) view.measureAndLayoutForTest()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        Screen.windowsOver(activity).forEach(::walk)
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

    /** Every content description on the screen, in the order of its nodes. */
    fun descriptions(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Types [value] into the [index]th editable field of the screen. */
    fun type(value: String, index: Int = 0) {
        val field = nodes().filter { it.config.contains(SemanticsActions.SetText) }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** How many fields take text now (a field being sent is not editable). */
    fun fields(): Int = nodes().count { it.config.contains(SemanticsActions.SetText) }

    /** Types [value] into the field that shows [label], or follows the text [label] on the screen. */
    fun type(label: String, value: String) {
        val all = nodes()
        val at = all.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.contains(label) == true }
        val field = all.firstOrNull { it.config.contains(SemanticsActions.SetText) && textOf(it).contains(label) }
            ?: all.drop(at.coerceAtLeast(0)).firstOrNull { at >= 0 && it.config.contains(SemanticsActions.SetText) }
            ?: throw AssertionError("No field '$label'; the screen shows: " + describe())
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Taps the clickable node whose own or merged text is [text] (then lets the screen run, unless not [idleAfter]). */
    fun tap(text: String, idleAfter: Boolean = true) {
        val node = nodes().firstOrNull { node ->
            node.config.contains(SemanticsActions.OnClick) && textOf(node).contains(text)
        } ?: throw AssertionError("Nothing to tap named '$text'; the screen shows: " + describe())
        node.config[SemanticsActions.OnClick].action!!.invoke()
        if (idleAfter) idle()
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
        // The windows the screen opened (a dialog, a menu) first, the topmost first, as a person sees them on top.
        Screen.windowsOver(activity).reversed().forEach(::walk)
        walk(activity.window.decorView)
        return out
    }
}
