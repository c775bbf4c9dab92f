/*
 * Renders PrimaryAlertContent inside a bare ComponentActivity under Robolectric's native graphics,
 * then reads it back two ways. Screen.describe gives the visible texts in order, and the Compose
 * semantics tree gives the buttons by test tag. tap finds a node by tag, invokes its OnClick
 * action and idles the main looper, so the callbacks land in tapped and viewed before the
 * assertions. JUnit builds a new instance for each test, so both fields start empty for each test.
 */
package com.cylanix.core.libs.velbevo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoAlertCta
import com.cylanix.core.libs.velbevo.composables.PrimaryAlertContent
import com.cylanix.core.libs.velbevo.contract.VelbeVoAlertVariant
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Screen

/** The primary alert's Compose content: its texts and buttons in order, and a tap answers with the tapped CTA. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrimaryAlertContentTest {
    /**
     * Texts of the tapped CTAs, in tap order.
     */
    private val tapped = mutableListOf<String>()
    /**
     * Counts onAlertViewed calls; showing the alert once must leave it at exactly one.
     */
    private var viewed = 0

    private fun show(config: VelbeVoAlertConfig): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PrimaryAlertContent(config, onActionTapped = { tapped += it.text }, onAlertViewed = { viewed++ })
        }
        // Idling the main looper lets composition and the viewed callback run before the caller
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Depth-first search of the view tree for the Compose host that implements RootForTest; the
     * first match wins, and null means none was found.
     */
    private fun root(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Searches the unmerged tree depth-first, so a tag on a node inside a merged button is still
     * found; null if no node has the tag.
     */
    private fun SemanticsNode.find(tag: String): SemanticsNode? =
        if (config.getOrNull(SemanticsProperties.TestTag) == tag) this else children.firstNotNullOfOrNull { it.find(tag) }

    private fun tap(activity: ComponentActivity, tag: String) {
        val node = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.find(tag)!!
        // Invokes the click action directly instead of dispatching a touch; the !! throws if the
        // node has no click action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun alertShowsItsTextsAndButtonsAndAnswersTheTappedOne() {
        val activity = show(
            VelbeVoAlertConfig(
                titleText = "Leave the game?",
                messageText = "Your entry stays in the lobby.",
                defaultAction = VelbeVoAlertCta("Leave", {}, destructive = true),
                secondaryAction = VelbeVoAlertCta("Stay", {}),
                variant = VelbeVoAlertVariant.PRIMARY,
                tertiaryAction = VelbeVoAlertCta("Remind me later", {}),
            ),
        )
        // Saves a picture of the rendered alert under target/; nothing asserts on it.
        Screen.writePng(activity, File("target/primary-alert.png"))

        val texts = Screen.describe(activity).map { it.trim().removePrefix("[Text] ") }
        // Expected order is title, message, default, tertiary, then secondary, so the tertiary
        // button sits between the other two.
        assertEquals(listOf("Leave the game?", "Your entry stays in the lobby.", "Leave", "Remind me later", "Stay"), texts)
        assertEquals(1, viewed)
        tap(activity, "primary_alert_secondary_action")
        tap(activity, "primary_alert_default_action")
        // The taps ran secondary then default, and the list keeps that order, so each tap reported
        // its own CTA.
        assertEquals(listOf("Stay", "Leave"), tapped)
    }

    @Test
    fun alertWithoutOptionalActionsShowsOnlyTheDefaultButton() {
        // Positional arguments: no title, message "Saved.", default action "OK", no secondary
        // action.
        val activity = show(VelbeVoAlertConfig(null, "Saved.", VelbeVoAlertCta("OK", {}), null))

        val texts = Screen.describe(activity).joinToString("\n")
        assertTrue(texts.contains("OK"))
        assertTrue(texts.contains("Saved."))
        val root = root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        // Fails if either optional action's tag appears anywhere in the semantics tree.
        assertFalse(root.find("primary_alert_secondary_action") != null || root.find("primary_alert_tertiary_action") != null)
    }
}
