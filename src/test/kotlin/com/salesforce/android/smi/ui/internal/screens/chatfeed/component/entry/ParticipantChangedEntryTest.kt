/*
 * Composes one ParticipantChangedEntry for an agent being added, inside the horizontal padding the
 * feed list gives it, and reads every shown text back from the Compose semantics tree. The texts
 * must come in the expected order. A height check per text then shows the row did not wrap, since
 * a wrapped text would stand taller than the join message's single line.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.internal.common.domain.DateFormatter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import smi.ui.theme.Dimens
import smi.ui.theme.ThemeAccessor

/** An agent joining shows as one row: the avatar, "... joined the conversation", a separator and the time. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ParticipantChangedEntryTest {
    @Test
    fun theAgentJoinedRowShowsTheJoinAndItsTimeOnOneLine() {
        // A fixed time in epoch milliseconds. The expected time string is built with the same
        // formatter, so the check does not depend on the machine's zone or locale.
        val joinedAt = 1_797_438_081_575L
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeAccessor {
                // The feed's width: the screen less the list's padding.
                Box(Modifier.padding(horizontal = Dimens.Paddings.paddingMedium)) {
                    ParticipantChangedEntry(joinedAt, "Agent", ParticipantRoleType.Agent, ParticipantChangedOperation.Add)
                }
            }
        }
        ShadowLooper.idleMainLooper()
        // List equality also checks the order and fails on any extra or missing text: the avatar's
        // initial, the message, the separator dot, then the time.
        assertEquals(listOf("A", "Agent joined the conversation", "·", DateFormatter.formatAbsolute(joinedAt)), texts(activity))
        // Each text takes one line: none is taller than the join's own line.
        val heights = textHeights(activity)
        // getValue throws if the join message is missing, which also fails the test.
        assertTrue(heights.toString(), heights.values.all { it <= heights.getValue("Agent joined the conversation") })
    }

    /**
     * Maps each text to the height in pixels of the node that carries it; toMap keeps the last
     * height when the same text appears twice.
     */
    private fun textHeights(activity: ComponentActivity): Map<String, Float> {
        fun find(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to n.boundsInRoot.height } }.toMap()
    }
}
