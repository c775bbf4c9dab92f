/*
 * Runs LoggerWorker requests through a fresh test WorkManager and inspects the files they leave in
 * the app's files directory. Plain requests to the same file name append their lines in order
 * across runs. An encrypted request writes non-empty bytes that do not contain its plain text.
 */
package com.velvetec.platform.logger

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velvetec.client.VelveTecClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoggerWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        com.velvetec.initTestWorkManager(app)
        // The client's start hands the SDK its context, which the worker writes through.
        VelveTecClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        VelveTecClient.getInstance(app)
    }

    /**
     * Enqueues the request, waits until the work is stored, then polls every 20 ms with the main
     * looper idled. After ten seconds it returns whatever state it last read, so the caller's
     * assertion shows an unfinished state.
     */
    private fun run(fileName: String, lines: Array<String>, encrypted: Boolean): WorkInfo.State {
        val request = LoggerWorker.createWorkRequest(fileName, lines, encrypted)
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request).result.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfoById(request.id).get()!!.state
            if (state.isFinished || System.currentTimeMillis() > deadline) return state
            Thread.sleep(20)
        }
    }

    @Test
    fun requestsWriteTheirLinesPlainOrEncrypted() {
        assertEquals(WorkInfo.State.SUCCEEDED, run("plain.log", arrayOf("first", "second"), false))
        assertEquals(WorkInfo.State.SUCCEEDED, run("plain.log", arrayOf("third"), false))

        // The second run added to the file instead of replacing it, giving three lines.
        assertEquals(listOf("first", "second", "third"), File(app.filesDir, "plain.log").readLines())

        // Encrypted requests go through LogCrypter and leave no plain text in the file.
        assertEquals(WorkInfo.State.SUCCEEDED, run("secret.log", arrayOf("token=abc123"), true))

        val bytes = File(app.filesDir, "secret.log").readBytes()
        assertTrue(bytes.isNotEmpty())
        // ISO-8859-1 maps every byte to one character, so any byte content decodes and a
        // plain-text match would show.
        assertFalse(String(bytes, Charsets.ISO_8859_1).contains("abc123"))
    }
}
