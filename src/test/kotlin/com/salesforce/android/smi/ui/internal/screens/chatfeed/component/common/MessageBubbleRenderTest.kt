/*
 * Composes a PageBreak, two MessageBubbles and an InboundFooter inside ThemeAccessor, checks their
 * texts through the Compose semantics tree, then draws the window into a PNG. The top-level texts
 * helper finds the Compose root among the activity's views and flattens its unmerged semantics
 * tree into a list of strings. NATIVE graphics mode lets the decor view draw into a real Bitmap.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import smi.ui.theme.ThemeAccessor
import smi.ui.theme.extendedTheme

/** Messages in the chat theme: an agent's and the user's bubbles, the agent's footer; a PNG of them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MessageBubbleRenderTest {
    @Test
    fun agentAndUserMessagesShowInTheirBubblesWithTheAgentsFooter() {
        // The footer's value is the entry's timestamp (its callers hand it one), shown as a time of day.
        val sentAt = 1_797_438_081_575L
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeAccessor {
                // Focus state naming u1, the id of the user's bubble below.
                CompositionLocalProvider(LocalEntryFocusState provides EntryFocusState("u1")) {
                    Column(
                        Modifier.fillMaxSize().background(MaterialTheme.extendedTheme.colors.background).padding(12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        PageBreak { Text("Today", color = MaterialTheme.extendedTheme.colors.secondaryText) }
                        MessageBubble(isOutbound = false, entryId = "a1") { Text("Hi Kim, how can I help?") }
                        InboundFooter(name = "Agent Lee", timestamp = sentAt, isVisible = true)
                        MessageBubble(isOutbound = true, entryId = "u1") { Text("Hello, my deposit is missing") }
                    }
                }
            }
        }
        // Runs pending main-looper work so composition and layout are done before the semantics
        // are read.
        ShadowLooper.idleMainLooper()
        val texts = texts(activity)
        // The footer's time must match DateFormat SHORT for the JVM's default locale and time
        // zone; the joined texts serve as the failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("Hi Kim, how can I help?", "Hello, my deposit is missing", "Agent Lee",
            java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(java.util.Date(sentAt)))))

        val root = activity.window.decorView
        // A minimum size of 360x640 when the decor view measured smaller, so a width of 0 gives
        // 360.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(360), root.height.coerceAtLeast(640), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Relative to the working directory; mkdirs does nothing when the directory exists.
        File("target").mkdirs()
        FileOutputStream(File("target/chat-feed-bubbles.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The texts of [activity]'s Compose screen, in semantics order. */
fun texts(activity: ComponentActivity): List<String> {
    // Depth-first: returns the first view that is a RootForTest, checking children in index order,
    // or null if none is found.
    fun find(v: View): RootForTest? = v as? RootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // Pre-order: a node before its children, so texts come out in tree order.
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::all)
    // The unmerged tree keeps each Text as its own node; nodes without Text add nothing because of
    // orEmpty.
    return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
}
