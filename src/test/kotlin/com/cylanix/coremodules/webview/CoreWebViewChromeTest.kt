/*
 * Drives the WebChromeClient and DownloadListener that CoreWebView installs on its inner WebView,
 * reaching them through Robolectric shadows. The view sits in a real FragmentActivity, so views
 * can join its window and started activities are recorded. Each test checks the outcome on the
 * views or on the next activity that was started.
 */
package com.cylanix.coremodules.webview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.WebHost
import start.pumpUntil

/** Full-screen video, the file chooser and downloads of a CoreWebView in an activity. */
@RunWith(RobolectricTestRunner::class)
class CoreWebViewChromeTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val view = CoreWebView(activity).also { activity.setContentView(it) }
    /**
     * The WebView inside CoreWebView, which holds the clients under test.
     */
    private val web = WebHost.webViewOf(view)

    @Test
    fun fullScreenVideoCoversTheWindowAndEndsBackInThePage() {
        val video = FrameLayout(activity)
        val chrome = shadowOf(web).webChromeClient

        // Showing the custom view hides the page and puts the video straight into the window's
        // decor view; hiding it shows the page again and sets the video to GONE.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback {})

        assertEquals(View.GONE, web.visibility)
        assertEquals(activity.window.decorView, video.parent)
        chrome.onHideCustomView()
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, video.visibility)
    }

    @Test
    fun fileChooserLaunchesThePickerAndACancelledPickAnswersThePageWithNothing() {
        var answered = false
        // Starts as an empty array, so a null afterwards proves that the callback itself delivered
        // nothing.
        var chosen: Array<Uri>? = arrayOf()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }

        val shown = shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { chosen = it; answered = true }, params)

        assertTrue(shown)
        // The picker intent comes from params.createIntent and is started for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // (A picked file's result is read by the WebView provider, which the JVM lacks; a cancelled pick is not.)
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null)
        // Gives delivery of the result up to a second before the callback is checked.
        pumpUntil(1_000) { answered }
        assertTrue(answered)
        assertEquals(null, chosen)
    }

    @Test
    fun downloadOpensTheFileOutsideTheWebView() {
        // The download is handed outside the web view as an ACTION_VIEW intent on the download's
        // url.
        shadowOf(web).downloadListener.onDownloadStart("https://account.example/statement.pdf", "UA", "attachment", "application/pdf", 1024)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://account.example/statement.pdf"), intent.data)
    }
}
