package app.size

/** Resolves the size an image request is loaded at. */
interface SizeResolver {
    suspend fun size(): Size2
}
