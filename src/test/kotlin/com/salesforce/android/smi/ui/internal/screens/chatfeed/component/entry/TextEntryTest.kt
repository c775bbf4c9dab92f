package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.EntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.LocalEntryFocusState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.texts
import java.util.concurrent.TimeUnit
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
                    TextEntry(isInbound = true, entryId = "a1", text = "How can I **help**?")
                }
            }
        }
        var texts = emptyList<String>()
        // The renderer parses the markdown off the main thread: the looper turns until the text is laid out.
        repeat(50) {
            if ("How can I help?" !in texts) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
                texts = texts(activity)
            }
        }
        assertTrue(texts.toString(), "How can I help?" in texts)
    }
}
