package start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import start.shadows.DeviceBiometricPrompt
import java.io.File
import java.time.Duration

/**
 * The device's and the person's part for the activities a call starts. An activity that the manifest declares is
 * run (its screen is printed); any other intent is only printed. The device has a strong biometric enrolled. The
 * person confirms what the app asks: touches the sensor at a biometric prompt, taps an alert's primary button, a
 * full-screen prompt's confirming (last) button and the first button of a dialog window opened over a screen (a
 * dialog's primary action, a bottom sheet's header action); popups (menus, the chat bubble) are left alone. An
 * activity that finishes is destroyed, as a device does.
 */
object ActivityHost {
    /** The activities run for the current call, in the order they started. */
    val started = mutableListOf<Activity>()

    /** The controllers of the activities run in this run (the launcher's too), kept to drive their lifecycles. */
    val controllers = LinkedHashMap<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    /** Intents of activities that nothing runs here (other apps, undeclared classes). */
    val others = mutableListOf<Intent>()

    /** What the person saw and did, in order. */
    val answered = mutableListOf<String>()

    /** What the activities destroyed here showed before they closed (a destroyed activity's window is gone). */
    private val closedScreens = HashMap<Activity, List<String>>()

    /** What [activity] shows, or showed before it closed. */
    fun shown(activity: Activity): List<String> = closedScreens[activity] ?: Screen.describe(activity)

    /** False while the example itself plays the person on the screens (`camera tap ...`): nothing is tapped for it. */
    @Volatile
    var confirmScreens = true

    /** Screens to confirm: every activity run here is confirmed once, when it shows a button. */
    private val toConfirm = mutableListOf<Activity>()
    private val dialogsSeen = HashSet<Dialog>()
    private val windowsOpened = HashSet<View>()
    private val windowsSeen = HashSet<View>()

    fun enrollBiometrics(app: Application) {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
    }

    /** Runs the activities started since the last step and answers what they ask. */
    fun step(app: Application) {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val cls = intent.component?.className?.takeIf { declared(app, intent) }
            if (cls == null) {
                others += intent
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, intent).setup()
            val activity = controller.get()
            controllers[activity] = controller
            started += activity
            // The chat's screens are the chat host's to drive (ChatHost): the person does not confirm them.
            if (confirmScreens && !ChatHost.drives(activity)) toConfirm += activity
        }
        ShadowBiometricPrompt.getCurrentPrompt()?.let { prompt ->
            answered += "Biometric prompt \"${prompt.title}\": the person touches the sensor"
            if (!DeviceBiometricPrompt.touch()) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && dialogsSeen.add(it) }?.let { dialog ->
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            answered += "Alert ${texts(dialog.window!!.decorView)}: the person taps \"${button.text}\""
            button.performClick()
        }
        toConfirm.toList().forEach { activity ->
            Screen.windowsOver(activity).filter { it !in windowsSeen && Screen.kind(it) == "Dialog" }.forEach { window -> answer(activity, window) }
            if (activity.isFinishing) toConfirm -= activity else confirm(activity)?.let { toConfirm -= activity; answered += it }
        }
        // The chat's screens are closed by the chat host.
        controllers.filterKeys { it.isFinishing && !it.isDestroyed && !ChatHost.drives(it) }.forEach { (activity, controller) ->
            closedScreens[activity] = Screen.describe(activity)
            val state = (activity as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED
            if (state.isAtLeast(Lifecycle.State.RESUMED)) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
            controller.destroy()
        }
    }

    /**
     * A dialog window over [activity] (Compose: a dialog, a bottom sheet, its content a Compose view of its own): the
     * person waits until it has opened, reads it and taps its first button; the window closes. In the example its
     * picture is written next to the run's PNG.
     */
    private fun answer(activity: Activity, window: View) {
        val main = shadowOf(Looper.getMainLooper())
        if (windowsOpened.add(window)) main.idleFor(Duration.ofSeconds(1))
        val button = buttons(window).firstOrNull() ?: return
        val label = textOf(button).ifBlank { return }
        windowsSeen += window
        answered += "Dialog ${texts(window)}: the person taps \"$label\""
        System.getProperty("app.png")?.let { png ->
            val file = File(png).resolveSibling("${activity.javaClass.simpleName}-dialog.png")
            answered += "  PNG: ${Screen.writePng(activity, file).absolutePath}"
        }
        button.config[SemanticsActions.OnClick].action?.invoke()
        main.idleFor(Duration.ofSeconds(1))
    }

    /** Taps the screen's confirming button (Compose) once it shows its text: an alert's default action, else the last. */
    private fun confirm(activity: Activity): String? {
        val buttons = buttons(activity.window.decorView)
        val button = buttons.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("default_action") == true }
            ?: buttons.lastOrNull() ?: return null
        val label = textOf(button).ifBlank { return null }
        button.config[SemanticsActions.OnClick].action?.invoke()
        return "${activity.javaClass.simpleName}: the person taps \"$label\""
    }

    /** The clickable nodes of each Compose root in [view], laid out first, in the order of the view tree. */
    private fun buttons(view: View): List<SemanticsNode> {
        val buttons = ArrayList<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsActions.OnClick) != null) buttons += node
            node.children.forEach(::collect)
        }
        fun walk(v: View) {
            if (v is RootForTest) collect(v.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return buttons
    }

    private fun textOf(node: SemanticsNode): String =
        (listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")) + node.children.map(::textOf))
            .filter { it.isNotBlank() }.joinToString(" ")

    private fun texts(view: View): List<String> = Screen.describe(view)

    private fun declared(app: Application, intent: Intent): Boolean =
        runCatching { app.packageManager.getActivityInfo(intent.component!!, 0) }.isSuccess

    fun clear() {
        started.clear()
        closedScreens.clear()
        others.clear()
        answered.clear()
        toConfirm.clear()
        windowsOpened.clear()
        windowsSeen.clear()
    }
}
