/*
 * Composes DorveNoBubbleEntry on its own in a Robolectric activity with a fixed 360dp by 720dp
 * xhdpi screen. It then finds the entry's text in the unmerged Compose semantics tree and checks
 * the node's bounds: the text must have a size and lie in the right half of the window.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.LocalEntryFocusState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import smi.ui.theme.ThemeAccessor

/** The sent pre-chat form's receipt in the feed: the user's bubble (at the end of the row) with its icon and its text. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class DorveNoBubbleEntryTest {
    @Test
    fun theReceiptShowsItsTextInTheUsersBubble() {
        // setup() takes the activity through create, start and resume, so the content set next
        // composes into a live window.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeAccessor {
                CompositionLocalProvider(LocalEntryFocusState provides EntryFocusState(null)) { DorveNoBubbleEntry() }
            }
        }
        // Runs the queued main-thread work so composition and layout are done before the semantics
        // are read.
        ShadowLooper.idleMainLooper()
        // Searches the view tree depth-first for the first view that hosts Compose; a miss gives
        // null, and the !! below then fails the test.
        fun find(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        // The unmerged tree keeps each text node apart from its parents, and single fails unless
        // exactly one node carries the exact string.
        val text = all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .single { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Before we start, tell us about yourself" } }
        val bounds = text.boundsInRoot
        assertTrue("the text is laid out: $bounds", bounds.width > 0f && bounds.height > 0f)
        // At xhdpi (2 px per dp) the 360dp window is 720 px wide, so the text's right edge must
        // pass 360 px.
        assertTrue("the bubble stands at the row's end: $bounds", bounds.right > activity.window.decorView.width / 2f)
    }
}
