/*
 * Returns the fixed size given at construction without suspending.
 */
package app.size

data class RealSizeResolver(private val size: Size2) : SizeResolver {
    override suspend fun size(): Size2 {
        return size
    }
}
