/*
 * Lets the behaviour behind one installed WebViewClient change at any time by assigning delegate.
 * Each override reads delegate when its callback fires and calls the same method on it, falling
 * back to the base WebViewClient implementation while delegate is null. Page-start and
 * resource-load callbacks also go to listener, before the delegate runs, and only when both the
 * view and the URL are non-null. The elvis fallback depends on the delegate's return value: Unit
 * and Boolean results never trigger it, but a null WebResourceResponse from the URL-string
 * shouldInterceptRequest does.
 */
package webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Forwards every callback to [delegate] when one is set, otherwise to the default
 * implementation, and reports page starts and resource loads to [listener].
 */
internal class DelegatingWebViewClient : WebViewClient() {

    /**
     * Read again on every callback, so a new assignment takes effect from the next event; null
     * means base-class behaviour.
     */
    var delegate: WebViewClient? = null

    /**
     * Optional observer, notified only from onLoadResource and onPageStarted and from no other
     * callback.
     */
    var listener: FaceStage? = null

    override fun doUpdateVisitedHistory(
        view: WebView?,
        url: String?,
        isReload: Boolean,
    ) =
        delegate?.doUpdateVisitedHistory(view, url, isReload) ?: super.doUpdateVisitedHistory(
            view,
            url,
            isReload
        )

    override fun onFormResubmission(
        view: WebView?,
        dontResend: Message,
        resend: Message?,
    ) =
        delegate?.onFormResubmission(view, dontResend, resend) ?: super.onFormResubmission(
            view,
            dontResend,
            resend
        )

    override fun onLoadResource(view: WebView?, url: String?) {
        // The listener gets only the view; the URL is checked for null but not passed on, so a
        // resource load with a null URL is not reported.
        view?.let { webView ->
            url?.let { listener?.onLoadResource(webView) }
        }
        // The delegate's onLoadResource returns Unit, which is non-null, so the elvis reaches
        // super only when no delegate is set.
        delegate?.onLoadResource(view, url) ?: super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) =
        delegate?.onPageCommitVisible(view, url) ?: super.onPageCommitVisible(view, url)

    override fun onPageFinished(view: WebView?, url: String?) =
        delegate?.onPageFinished(view, url) ?: super.onPageFinished(view, url)

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The listener runs before the delegate, so it has already seen the page start even if the
        // delegate throws afterwards.
        view?.let { webView ->
            url?.let { listener?.onPageStarted(webView, it) }
        }
        delegate?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest) =
        delegate?.onReceivedClientCertRequest(view, request) ?: super.onReceivedClientCertRequest(
            view,
            request
        )

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) = delegate?.onReceivedError(view, errorCode, description, failingUrl) ?: super.onReceivedError(
        view,
        errorCode,
        description,
        failingUrl
    )

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?,
    ) = delegate?.onReceivedHttpAuthRequest(view, handler, host, realm) ?: super.onReceivedHttpAuthRequest(
        view,
        handler,
        host,
        realm
    )

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) = delegate?.onReceivedHttpError(view, request, errorResponse) ?: super.onReceivedHttpError(
        view,
        request,
        errorResponse
    )

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?,
    ) = delegate?.onReceivedLoginRequest(view, realm, account, args) ?: super.onReceivedLoginRequest(
        view,
        realm,
        account,
        args
    )

    /**
     * With a delegate set, super is not called, so what happens to handler is left entirely to the
     * delegate.
     */
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError?,
    ) = delegate?.onReceivedSslError(view, handler, error) ?: super.onReceivedSslError(
        view,
        handler,
        error
    )

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) =
        delegate?.onRenderProcessGone(view, detail) ?: super.onRenderProcessGone(view, detail)

    override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse,
    ) = delegate?.onSafeBrowsingHit(view, request, threatType, callback) ?: super.onSafeBrowsingHit(
        view,
        request,
        threatType,
        callback
    )

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) =
        delegate?.onScaleChanged(view, oldScale, newScale) ?: super.onScaleChanged(
            view,
            oldScale,
            newScale
        )

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message, continueMsg: Message?) =
        delegate?.onTooManyRedirects(view, cancelMsg, continueMsg) ?: super.onTooManyRedirects(
            view,
            cancelMsg,
            continueMsg
        )

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) =
        delegate?.onUnhandledKeyEvent(view, event) ?: super.onUnhandledKeyEvent(view, event)

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // A null response from the delegate is returned as is, without falling back.
        val delegate = delegate
        // The property is copied into a local val because a mutable var cannot be smart-cast to
        // non-null, and the copy means the check and the call use the same read.
        return if (delegate != null) {
            delegate.shouldInterceptRequest(view, request)
        } else {
            super.shouldInterceptRequest(view, request)
        }
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?) =
        delegate?.shouldOverrideKeyEvent(view, event) ?: super.shouldOverrideKeyEvent(view, event)

    /**
     * A false result from the delegate is kept and not replaced by super's answer; the elvis fires
     * only when delegate is null.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest) =
        delegate?.shouldOverrideUrlLoading(view, request) ?: super.shouldOverrideUrlLoading(
            view,
            request
        )

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError,
    ) = delegate?.onReceivedError(view, request, error) ?: super.onReceivedError(
        view,
        request,
        error
    )

    /**
     * Unlike the request overload above, a null response from the delegate falls through the elvis
     * to super, so super is consulted even while a delegate is set.
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?) =
        delegate?.shouldInterceptRequest(view, url) ?: super.shouldInterceptRequest(view, url)

    /**
     * The result is a Boolean, so, as with the request overload, super is reached only when no
     * delegate is set.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?) =
        delegate?.shouldOverrideUrlLoading(view, url) ?: super.shouldOverrideUrlLoading(view, url)
}
