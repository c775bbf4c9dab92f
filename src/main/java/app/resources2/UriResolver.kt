package app.resources2

import coil.request.Options

/** Turns one kind of request data into another the loader can fetch, or null when it does not apply. */
interface UriResolver {
	fun resolve(uri: Any, options: Options): Any?
}
