package app.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import download.IntentResolver

object UrlRouter {
    private fun isPlayStoreUrl(url: String, uriOf: (String) -> Uri): Boolean {
        val uri = uriOf(url)
        return uri.scheme.equals("https", true) &&
            uri.host.equals("play.google.com", true) &&
            (uri.path ?: "").startsWith("/store/apps/details", false) &&
            uri.queryParameterNames.contains("id")
    }

    // Hands Play Store and intent:// links to the external browser; returns true if handled
    fun openInBrowser(
        ctx: Context,
        url: String,
        externalBrowserUseCase: download.IntentResolver,
        uriOf: (String) -> Uri = Uri::parse
    ): Boolean {
        return try {
            if (isPlayStoreUrl(url, uriOf)) {
                externalBrowserUseCase.canOpenExternally(ctx, url)
            } else if (url.startsWith("intent://", true)) {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // Prefer the intent's Play Store data; otherwise use the Play Store fallback URL
                val data = intent.data?.takeIf { it.host.equals("play.google.com", true) }
                val fallback = intent.getStringExtra("browser_fallback_url")
                    ?.takeIf { isPlayStoreUrl(it, uriOf) }
                    ?.let { uriOf(it) }
                val storeUrl = data?.let { withReferrer(it, fallback) } ?: fallback

                storeUrl?.let { externalBrowserUseCase.canOpenExternally(ctx, it.toString()) }
                true
            } else false
        } catch (e: Throwable) {
            false
        }
    }

    fun withReferrer(uri: Uri, fallback: Uri?): Uri {
        // Copy the fallback's referrer unless the uri already has one
        val referral = fallback?.getQueryParameter("referrer")
        // Example: data .../details?id=a with fallback ...?id=a&referrer=r becomes
        // .../details?id=a&referrer=r. If data already has a referrer, it is returned unchanged.
        return if (referral != null && uri.getQueryParameter("referrer") == null) {
            uri.buildUpon().appendQueryParameter("referrer", referral).build()
        } else uri
    }
}
