package app.image.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

internal class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        return uriKey(data, options)
    }

    fun uriKey(data: Uri, options: Options): String {
        return if (ContentResolver.SCHEME_ANDROID_RESOURCE == data.scheme) {
            // Resource uris are keyed together with a value taken from the current configuration.
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // Any other scheme is keyed by the full URI string, so URIs differing only in query or
            // fragment get different keys.
            data.toString()
        }
    }
}
