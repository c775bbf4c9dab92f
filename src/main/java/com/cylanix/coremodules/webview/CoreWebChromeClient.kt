/*
 * Connects the WebView's browser-chrome events to the host activity. When the page enters
 * fullscreen, the WebView and system bars are hidden and the page's custom view is laid over the
 * window decor. Leaving fullscreen reverses this and resets orientation, and both directions
 * report the new state through the message bridge. Permission requests grant only protected media.
 * File choosing is handed to FileChooserFragment, which holds the result callback until the picker
 * returns.
 */
package com.cylanix.coremodules.webview

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.Window
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.cylanix.coremodules.webview.bridge.CoreWebViewAndroidBridge
import com.cylanix.coremodules.webview.bridge.ScreenOrientationBridge
import com.cylanix.coremodules.webview.utils.ActivityHost
import org.json.JSONObject

/**
 * A custom implementation of [WebChromeClient] that provides enhanced functionality for handling
 * web content within a WebView. This client grants protected media permission requests, manages
 * fullscreen display, and handles file selection through a file chooser dialog.
 */
class CoreWebChromeClient(
    private val coreWebViewActivityProvider: ActivityHost,
    private val webViewVisibilityHandler: VisibilityController,
    private val messageBridge: CoreWebViewAndroidBridge,
    private val coreWebView: WebViewController,
    private val screenOrientationBridge: ScreenOrientationBridge
) : WebChromeClient() {
    /**
     * The custom view most recently added to the decor view. onHideCustomView only sets it to
     * GONE, so it is removed the next time onShowCustomView runs.
     */
    private var fullscreenView: View? = null
    /**
     * Resolved once, at construction. If no activity is available at that moment, this stays null
     * for the client's whole life, and both hiding and showing the system bars are skipped.
     */
    private val windowInsetsController = getActivityWindow()?.let { window ->
        WindowCompat.getInsetsController(window, window.decorView)
    }

    private fun getActivityWindow(): Window? {
        return coreWebViewActivityProvider.getActivity()?.window
    }

    /**
     * Sends a POST message whose body is a JSON object, for example {"fullscreen":true}, so the
     * page side can follow fullscreen changes.
     */
    private fun postFullscreenState(isFullscreen: Boolean) {
        messageBridge.onMessage(
            "cylanix/core-webview/fullscreen",
            "POST",
            JSONObject().put("fullscreen", isFullscreen).toString(),
            null
        )
    }

    /**
     * Returns a blank 10x10 ARGB bitmap, which is fully transparent, so no default poster image
     * appears before a video plays.
     */
    override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }

    /**
     * Undoes onShowCustomView in reverse: the fullscreen view is hidden, the WebView and system
     * bars come back, orientation is reset, and the page is told fullscreen ended.
     */
    override fun onHideCustomView() {
        fullscreenView?.visibility = View.GONE
        webViewVisibilityHandler.setVisible(true)
        windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
        screenOrientationBridge.resetOrientation()
        postFullscreenState(false)
    }

    /**
     * Only the protected-media resource is ever granted, even when more is asked for. A request
     * for video capture plus protected media gets protected media alone, while a request for audio
     * capture alone is denied outright.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        val resources = request.resources
        if (resources.contains(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID)) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID))
        } else {
            request.deny()
        }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        webViewVisibilityHandler.setVisible(false)
        val decorView = getActivityWindow()?.decorView as? FrameLayout ?: return
        // Removes the view left behind by an earlier fullscreen session, so views do not pile up
        // in the decor view.
        fullscreenView?.let { decorView.removeView(it) }
        fullscreenView = view.apply {
            setBackgroundColor(Color.BLACK)
        }
        // Visibility is set again because onHideCustomView leaves views GONE.
        fullscreenView?.visibility = View.VISIBLE
        decorView.addView(
            view,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        windowInsetsController?.run {
            systemBarsBehavior = 2
            hide(WindowInsetsCompat.Type.systemBars())
        }
        postFullscreenState(true)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning false tells the WebView that no chooser was shown, which happens when there is
        // no fragment, no params or no callback.
        val fragment = coreWebView.fragment ?: return false
        val params = fileChooserParams ?: return false
        val intent = params.createIntent()
        val fileCallback = filePathCallback ?: return false
        // The callback is stored on the fragment before launching, so the fragment's result
        // handler can deliver the chosen files to the page.
        fragment.fileCallback = fileCallback
        fragment.launcher.launch(intent)
        return true
    }
}
