/*
 * Turns a registered path into the full string that incoming links are prefix-matched against,
 * using android.net.Uri.
 */
package deeplink

class DefaultUriProvider : UriProvider {
    override fun buildLink(scheme: String, path: String): String {
        val segments = path.split("/").filter { it.isNotBlank() }
        val authority = segments.firstOrNull()
        val pathSegments = segments.drop(1)

        val builder = android.net.Uri.Builder()
            .scheme(scheme)

        authority?.let { builder.authority(it) }
        pathSegments.forEach { builder.appendPath(it) }

        return builder.build().toString()
    }

    /**
     * Replaces whatever path the origin has with the given path.
     */
    override fun buildUrlWithPath(origin: String, path: String): String {
        return android.net.Uri.parse(origin)
            .buildUpon()
            .path(path)
            .toString()
    }
}
