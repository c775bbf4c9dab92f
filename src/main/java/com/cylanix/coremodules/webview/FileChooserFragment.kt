/*
 * Runs the system file picker for a web page's upload request and hands the chosen URIs back to
 * the page's ValueCallback. The callback receives null when the user cancels.
 */
package com.cylanix.coremodules.webview

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Fragment to support file upload in a webpage.
 */
class FileChooserFragment : Fragment() {
    /**
     * Set by CoreWebChromeClient before each launch, and cleared after the result is delivered so
     * each callback is answered exactly once.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is started,
     * which result registration requires.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, intent)
            }
        } else {
            null
        }
        fileCallback?.onReceiveValue(data)
        fileCallback = null
    }
}
