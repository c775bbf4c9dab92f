package webview.useragent

/** Builds the web view's user-agent string (implemented by [WebViewUserAgentProvider]). */
interface UserAgentProvider {
    fun buildUserAgent(additionalInfo: String?): String
}
