package download

import com.cylanix.coremodules.webview.utils.MessageSink

/** A download the page starts is handed to the system (the url opens outside the web view). */
class DownloadListenerImpl(private val urlPresenter: MessageSink) : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        urlPresenter.postMessage(url)
    }
}
