package com.salesforce.android.smi.ui.internal.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.UriHandler
import com.salesforce.android.smi.ui.UrlDisplayMode
import com.salesforce.android.smi.ui.internal.common.domain.extensions.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links in the chat: to the browser, or inline in a custom tab (the browser when none is there). */
@RunWith(RobolectricTestRunner::class)
class InternalUriHandlerTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val defaultOpened = mutableListOf<String>()
    private val default = object : UriHandler {
        override fun openUri(uri: String) { defaultOpened += uri }
    }

    @Test
    fun linksOpenInTheBrowserOrInlineAsConfigured() {
        InternalUriHandler(UrlDisplayMode.ExternalBrowser, default) { activity.launch(it) }.openUri("https://help.example.com/faq")
        assertEquals(listOf("https://help.example.com/faq"), defaultOpened)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Inline: no custom-tab browser on this device, so the page opens with a plain view intent.
        InternalUriHandler(UrlDisplayMode.InlineBrowser, default) { activity.launch(it) }.openUri("https://help.example.com/deposits")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://help.example.com/deposits", started.dataString)
        assertEquals(1, defaultOpened.size)

        // Not a web address: the default handler gets it as it is.
        InternalUriHandler(UrlDisplayMode.InlineBrowser, default) { activity.launch(it) }.openUri("tel:5551234")
        assertEquals("tel:5551234", defaultOpened.last())
    }
}
