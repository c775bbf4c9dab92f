package app.resources2

import android.content.res.Resources
import android.net.Uri
import coil.request.Options

class ResourceUriResolver : UriResolver {

	private fun isAndroidResourceUri(uri: Uri): Boolean {
		return "android.resource" == uri.scheme &&
				!(uri.authority.isNullOrBlank()) &&
				uri.pathSegments.size == 2
	}

	override fun resolve(uri: Any, options: Options): Any? {
		// The cast is unchecked, so an argument that is not a Uri throws ClassCastException.
		return resolveResourceUri(uri as Uri,options)
	}

	fun resolveResourceUri(uri: Uri,options:Options): Uri? {
		if (!isAndroidResourceUri(uri)) return null

		val authority = uri.authority ?: ""
		val resources: Resources = options.context.packageManager.getResourcesForApplication(authority)
		val typeString = uri.pathSegments[0]
		val name = uri.pathSegments[1]
		val id = resources.getIdentifier(name, typeString, authority)
		// getIdentifier returns 0 when no such resource exists, and check turns that into an
		// IllegalStateException.
		check(id != 0) { "Invalid android.resource URI: $uri" }
		return Uri.parse("android.resource://$authority/$id")
	}
}
