/*
 * Runs the full MessagingInappActivity against a local MessagingServer. Each test first sends
 * "Hello" through a conversation client, then opens the screen with the client's intent and drives
 * it by visible labels through ScreenDriver. The picker's or camera's answer is fed back through
 * Robolectric's shadow activity. Once Send is tapped, the upload is looked for in the server's
 * request log. tearDown clears the process-wide clients and the database, so no state carries into
 * the next test.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.messaging.UiConfiguration
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.internal.CoreClientProvider
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.CHAT_FILES_AUTHORITY
import com.salesforce.android.smi.ui.online
import com.salesforce.android.smi.ui.startChatFileProvider
import java.io.ByteArrayInputStream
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
import start.ScreenDriver

/** Attachments from the input bar's menu ("File": the document picker; "Camera": a photo), uploaded to the service when sent. */
@RunWith(RobolectricTestRunner::class)
class AttachmentUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A server is started for each test instance and closed in tearDown.
     */
    private val server = MessagingServer().start()

    @After
    fun tearDown() {
        CoreClientProvider.clear()
        // The screens' throttled client is held once per process: the next test's conversation gets its own.
        com.salesforce.android.smi.ui.internal.common.domain.extensions.ThrottledConversationClient.clear()
        // The open database, if there is one, is closed before its reference is cleared.
        CoreDatabase.peek()?.close()
        CoreDatabase.clear()
        server.close()
    }

    @Test
    fun aPickedFileIsUploadedWhenSent() {
        val core = CoreConfiguration(URL(server.url), "00Dorg", "miaw_test", false, mapOf("default" to "en"))
        // A random UUID gives each test its own conversation.
        val client = UIClient.builder().build(UiConfiguration(core, UUID.randomUUID()))
        // runBlocking makes the send finish before the screen opens.
        runBlocking { client.createConversationClient(app).sendText("Hello") }
        app.online()
        val activity = Robolectric.buildActivity(MessagingInappActivity::class.java, client.createIntent(app)).setup().get()
        val screen = ScreenDriver(activity)
        // The composer's hint showing marks the screen as ready for taps.
        assertTrue(screen.waitUntil { screen.shows("Type a message") })

        screen.tapShown("Add an attachment")
        screen.tapShown("File")
        // Takes the picker's recorded start from the shadow, so it is not seen again.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val receipt = Uri.parse("content://com.example.documents/receipt.pdf")
        // Gives the shadow resolver bytes for this URI, so the app can open it even though no
        // provider serves it.
        shadowOf(app.contentResolver).registerInputStream(receipt, ByteArrayInputStream("%PDF-1.4 receipt".toByteArray()))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(receipt))
        // The condition never holds, so this waits the full second for the picked file to be taken
        // in; the result is ignored.
        screen.waitUntil(1_000) { false }

        screen.tapShown("Send")
        // Looks for a log entry that starts with POST and ends with /file; on failure the message
        // lists every request.
        assertTrue(server.requests.toString(), screen.waitUntil { server.requests.any { it.startsWith("POST") && it.endsWith("/file") } })
    }

    @Test
    fun aCameraPhotoIsTakenIntoTheChatsFilesAndUploaded() {
        val core = CoreConfiguration(URL(server.url), "00Dorg", "miaw_test", false, mapOf("default" to "en"))
        val client = UIClient.builder().build(UiConfiguration(core, UUID.randomUUID()))
        runBlocking { client.createConversationClient(app).sendText("Hello") }
        app.online()
        // The camera writes the photo through the chat's FileProvider.
        startChatFileProvider()
        // Granted up front, so opening the camera does not wait on a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MessagingInappActivity::class.java, client.createIntent(app)).setup().get()
        val screen = ScreenDriver(activity)

        screen.tapShown("Add an attachment")
        screen.tapShown("Camera")
        // The camera intent is started only after the tap, so the test waits for it.
        assertTrue(screen.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        @Suppress("DEPRECATION")
        val photo = camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals(CHAT_FILES_AUTHORITY, photo.authority)
        // Plays the camera app by writing three bytes to the URI it was handed.
        app.contentResolver.openOutputStream(photo)!!.use { it.write(byteArrayOf(1, 2, 3)) }
        // An empty result Intent is enough, since the photo is already at the output URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, Intent())
        screen.waitUntil(1_000) { false }

        screen.tapShown("Send")
        assertTrue(server.requests.toString(), screen.waitUntil { server.requests.any { it.startsWith("POST") && it.endsWith("/file") } })
    }

    /** Taps [label] once it shows (the attachment menu opens as a dialog over the screen). */
    private fun ScreenDriver.tapShown(label: String) {
        assertTrue("nothing to tap shows '$label'", waitUntil { label in describe() })
        tap(label)
        // A half-second pause, with its result ignored, lets the tap's effect settle, such as the
        // menu dialog opening.
        waitUntil(500) { false }
    }
}
