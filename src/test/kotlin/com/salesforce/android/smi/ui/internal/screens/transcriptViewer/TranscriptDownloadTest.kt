package com.salesforce.android.smi.ui.internal.screens.transcriptViewer

import android.content.Intent
import android.net.Uri
import app.messaging.UiConfiguration
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.internal.CoreClientProvider
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.online
import com.salesforce.android.smi.ui.startChatFileProvider
import start.ScreenDriver
import java.io.File
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.runBlocking
import messagingserver.MessagingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The SDK's transcript job with its configuration turned on (the app's session turns it off): the options menu's
 * "Download transcript" fetches the conversation's PDF from the service, saves it under the chat's files and hands
 * it to the share sheet through the chat's FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TranscriptDownloadTest.NoPdfRenderer::class])
class TranscriptDownloadTest {
    /** The device's PDF renderer is native (none on the JVM): the viewer gets the error a device gives for a file it cannot render. */
    @Implements(android.graphics.pdf.PdfRenderer::class)
    class NoPdfRenderer {
        @Implementation
        fun __constructor__(input: android.os.ParcelFileDescriptor): Unit = throw java.io.IOException("no PDF renderer on the JVM")
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = MessagingServer().start()

    @After
    fun tearDown() {
        CoreClientProvider.clear()
        // The screens' throttled client is held once per process: the next test's conversation gets its own.
        com.salesforce.android.smi.ui.internal.common.domain.extensions.ThrottledConversationClient.clear()
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()
        server.close()
    }

    @Test
    fun optionsMenuDownloadsTheTranscriptAndSharesIt() {
        val core = CoreConfiguration(URL(server.url), "00Dorg", "miaw_test", false, mapOf("default" to "en"))
        val client = UIClient.builder().build(UiConfiguration(core, UUID.randomUUID(), transcriptConfiguration = TranscriptConfiguration(true)))
        runBlocking { client.createConversationClient(app).sendText("Hello") }
        app.online()
        startChatFileProvider()

        val activity = Robolectric.buildActivity(MessagingInappActivity::class.java, client.createIntent(app)).setup().get()
        val screen = ScreenDriver(activity)
        assertTrue(screen.waitUntil { screen.shows("Type a message") })
        screen.tap("Chat")
        screen.tap("Download transcript")
        assertTrue(screen.waitUntil(15_000) { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER })

        @Suppress("DEPRECATION")
        val uri = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.cylanix.skillgames.com.salesforce.android.smi.ui", uri.authority)
        val pdf = File(app.filesDir, "smi/Transcript.pdf").readText()
        assertTrue(pdf, pdf.startsWith("%PDF") && "Hello" in pdf)
    }
}
