/*
 * Composes a text entry and an attachment entry under the theme and an explicit focus state, then
 * reads back the texts they show. Both tests poll through textsOnceShown before asserting
 * anything.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.LocalEntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.texts
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import smi.ui.theme.ThemeAccessor

/** A message's text is drawn in its bubble through the markdown renderer (bold markup rendered, not shown). */
@RunWith(RobolectricTestRunner::class)
class TextEntryTest {
    @Test
    fun messageTextShowsInItsBubble() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ThemeAccessor {
                CompositionLocalProvider(LocalEntryFocusState provides EntryFocusState(null)) {
                    // The bold markup must be rendered, so the expected text is this string
                    // without its asterisks.
                    TextEntry(isInbound = true, entryId = "a1", text = "How can I **help**?")
                }
            }
        }
        val texts = textsOnceShown(activity, "How can I help?")
        // textsOnceShown returns even when the text never shows, so its presence is checked here.
        assertTrue(texts.toString(), "How can I help?" in texts)
    }

    @Test
    fun anAttachmentEntrysTextShowsOnceForSeveralAttachments() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Two zip assets with no URL, named a.zip and b.zip, sharing one caption.
        val files = listOf("a", "b").map { FileAsset.UnknownAsset(id = it, url = null, name = "$it.zip", mimeType = "application/zip") }
        activity.setContent {
            ThemeAccessor {
                CompositionLocalProvider(LocalEntryFocusState provides EntryFocusState(null)) {
                    AttachmentEntry(isOutbound = true, entryId = "u1", attachments = files, text = "Both receipts")
                }
            }
        }
        textsOnceShown(activity, "Both receipts")
        // Once the caption first shows, another 500 ms of looper time gives a repeated caption the
        // chance to appear before the count.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val texts = texts(activity)
        assertEquals(texts.toString(), 1, texts.count { it == "Both receipts" })
    }

    // The renderer parses the markdown off the main thread: the looper turns until the text is laid out.
    private fun textsOnceShown(activity: ComponentActivity, text: String): List<String> {
        var texts = emptyList<String>()
        // The loop runs at most 50 rounds. After the text is found the remaining rounds do
        // nothing, so the wait costs about 20 ms of real time per round only while the text is
        // missing.
        repeat(50) {
            if (text !in texts) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                // Idling advances only the main looper's clock; the real sleep gives the
                // background parsing time to finish.
                Thread.sleep(20)
                texts = texts(activity)
            }
        }
        return texts
    }
}
