/*
 * Drives an ActivityOverlayController from a MutableStateFlow of ChatSessionState and checks, on
 * activities built by Robolectric, when ChatOverlayManager shows its bubble. The EventStream
 * object and the controller's last two callbacks all write into one events list, so each test
 * checks what ran by looking for entries in that list. The bubble's content is found by reading
 * the ComposeView roots from the window manager by reflection and walking their Compose semantics
 * trees. Clicks go through the same trees. Each test registers LifecycleTracker and starts the
 * controller before it builds any activity, and tearDown stops the controller.
 */
package app.overlay

import android.app.Application
import android.provider.Settings
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import app.lifecycle.ActivityOverlayController
import app.lifecycle.LifecycleTracker
import chat.salesforce.EventStream
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import flow.ChatSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The floating chat bubble over the app's activities, driven by the chat session's state. */
@RunWith(RobolectricTestRunner::class)
class ChatBubbleOverlayTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Starts as a default ChatSessionState. The tests assign new values to move the session
     * through the states that the controller reacts to.
     */
    private val state = MutableStateFlow(ChatSessionState())
    /**
     * Collects "start", "stop", "open" and "end" in the order they happen. The tests only check
     * whether an entry is present.
     */
    private val events = mutableListOf<String>()
    /**
     * Records when the controller starts or stops the chat's event stream, so a test can tell
     * whether the bubble ran it.
     */
    private val stream = object : EventStream {
        override fun start(scope: CoroutineScope) { events += "start" }
        override fun stop() { events += "stop" }
    }
    /**
     * The stream provider returns the same object on every call. The third and fourth arguments
     * only log "open" and "end".
     */
    private val controller = ActivityOverlayController(state, { stream }, { events += "open" }, { events += "end" })

    /**
     * Both tests start the controller, so it is stopped after each one.
     */
    @After
    fun tearDown() = controller.stop()

    @Test
    fun bubbleShowsOverTheResumedActivityWhileAChatRunsAndEndsTheSession() {
        // The app's start registers the tracker (a process-wide object) with the first Application of the process;
        // each test runs on an Application of its own, so the test registers the tracker with it.
        app.registerActivityLifecycleCallbacks(LifecycleTracker)
        // Started while the state is still the default, so the first activity built below must
        // show no bubble.
        controller.start(app)
        // setup() takes the activity through create, start and resume.
        val before = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertFalse("no bubble without a chat", ChatOverlayManager.isShowingFor(before))

        // The count of 3 is later expected among the bubble's texts.
        state.value = ChatSessionState(status = ChatSessionStatus.Active, count = 3)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Runs the main-looper work that has been posted, so the overlay is attached before the
        // checks.
        ShadowLooper.idleMainLooper()
        assertTrue(ChatOverlayManager.isShowingFor(activity))
        // single() fails unless exactly one ComposeView window exists, which catches a missing
        // bubble as well as a duplicate one.
        val bubble = overlayRoots().single()
        val texts = semantics(bubble)
        assertTrue(texts.toString(), "agent" in texts && "3" in texts && "close button" in texts)
        assertTrue("the bubble runs the chat's event stream", "start" in events)

        // Clicking close only logs "end" through the controller's callback. The state still has to
        // change before the bubble goes.
        click(bubble, "close button")
        assertTrue(events.toString(), "end" in events)

        // The bubble is removed only once the state itself turns Ended.
        state.value = ChatSessionState(status = ChatSessionStatus.Ended)
        ShadowLooper.idleMainLooper()
        assertFalse(ChatOverlayManager.isShowingFor(activity))
        // No ComposeView may be left among the window manager's root views.
        assertEquals(0, overlayRoots().size)
        assertTrue("the stream stops with the bubble", "stop" in events)
    }

    @Test
    fun whileNoAgentHasJoinedTheBubbleShowsItsWaitingBackground() {
        // The device's animations are off: the waiting dots' endless animation would keep the looper busy.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        app.registerActivityLifecycleCallbacks(LifecycleTracker)
        controller.start(app)
        // Waiting is the state with no agent in the chat yet.
        state.value = ChatSessionState(status = ChatSessionStatus.Waiting)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(ChatOverlayManager.isShowingFor(activity))
        // "background" is looked for among the texts and content descriptions of the bubble's
        // semantics.
        assertTrue("background" in semantics(overlayRoots().single()))
    }

    /**
     * WindowManagerGlobal is a hidden platform class, so reflection reaches its mViews list of the
     * root views of every window added in the process. Only the ComposeViews are kept.
     */
    private fun overlayRoots(): List<ComposeView> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(instance) as List<View>).filterIsInstance<ComposeView>()
    }

    /**
     * The ComposeView's first child is taken as the Compose owner. The unmerged tree keeps the
     * labels of child nodes that a merged tree would fold into their parents.
     */
    private fun root(view: ComposeView): SemanticsNode =
        ((view.getChildAt(0)) as RootForTest).semanticsOwner.unmergedRootSemanticsNode

    /**
     * Depth first: a node's texts come before its content descriptions, and a parent comes before
     * its children.
     */
    private fun semantics(view: ComposeView): List<String> {
        val out = ArrayList<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            n.children.forEach(::walk)
        }
        walk(root(view))
        return out
    }

    private fun click(view: ComposeView, description: String) {
        // Returns the first node, depth first, that has a click action and whose content
        // descriptions include description as a whole entry, not as a substring.
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true &&
                n.config.getOrNull(SemanticsActions.OnClick) != null) n
            else n.children.firstNotNullOfOrNull(::find)
        val node = find(root(view)) ?: error("no clickable '$description'")
        // Invokes the click handler directly, then idles the looper so whatever the click posted
        // runs before the caller's assertions.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
