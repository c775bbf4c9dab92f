/*
 * Builds an animated-image factory by looking up the eight-argument constructor of
 * AnimatedFactoryV2Impl reflectively and keeping the first non-null result in singleton state.
 * create passes its arguments to that constructor in order. Once a factory exists, later calls
 * return it and ignore their arguments, so only the first successful call's settings take effect.
 */
package app.animation2

import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import java.util.concurrent.ExecutorService
import com.facebook.cache.common.CacheKey
import com.facebook.common.executors.SerialExecutorService
import com.facebook.imagepipeline.animated.factory.AnimatedFactory
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.cache.CountingMemoryCache
import com.facebook.imagepipeline.core.ExecutorSupplier
import com.facebook.imagepipeline.image.CloseableImage

// Creates AnimatedFactoryV2Impl through reflection once and keeps the result; any failure
// leaves the factory unset so a later call tries again.
object AnimatedFactoryLoader {
    /**
     * Holds the cached factory, and stays null until a construction succeeds.
     */
    private var factory: AnimatedFactory? = null
    /**
     * Becomes true only after a non-null factory is stored, and then stops all further reflection.
     */
    private var loaded = false

    @JvmStatic
    fun create(
        platformBitmapFactory: PlatformBitmapFactory?,
        executorSupplier: ExecutorSupplier?,
        backingCache: CountingMemoryCache<CacheKey, CloseableImage>?,
        downscaleFrameToDrawableDimensions: Boolean,
        useBufferLoaderStrategy: Boolean,
        animationFpsLimit: Int,
        bufferLengthMilliseconds: Int,
        executorService: ExecutorService?
    ): AnimatedFactory? {
        if (!loaded) {
            try {
                // getConstructor matches parameter types exactly, so the flags and ints must be
                // given as primitive classes. The last argument must be a SerialExecutorService or
                // null. Otherwise newInstance throws, and the catch below swallows the error.
                factory = AnimatedFactoryV2Impl::class.java.getConstructor(
                    PlatformBitmapFactory::class.java,
                    ExecutorSupplier::class.java,
                    CountingMemoryCache::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    Integer::class.javaPrimitiveType!!,
                    Integer::class.javaPrimitiveType!!,
                    SerialExecutorService::class.java
                ).newInstance(
                    platformBitmapFactory,
                    executorSupplier,
                    backingCache,
                    downscaleFrameToDrawableDimensions,
                    useBufferLoaderStrategy,
                    animationFpsLimit,
                    bufferLengthMilliseconds,
                    executorService
                ) as AnimatedFactory
            } catch (ignore: Throwable) {
                // Do nothing if it can't be created
            }
            // A failed attempt leaves loaded false, so the next call tries the reflection again.
            if (factory != null) {
                loaded = true
            }
        }
        // Returns null while no construction has succeeded yet.
        return factory
    }
}
