package deeplink

/**
 * Builds the links an incoming deep link is matched against: a custom-scheme link, and an origin
 * with a path.
 */
interface UriProvider {
    fun buildLink(scheme: String, path: String): String

    fun buildUrlWithPath(origin: String, path: String): String
}
