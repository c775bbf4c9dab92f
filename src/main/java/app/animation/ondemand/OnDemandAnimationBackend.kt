/*
 * Supplies animation frames on demand through a FrameLoader that is built lazily and keyed by a
 * cache key, which falls back to the instance hash when none is given. Target sizes pass through
 * computeScaledSize first, so prepareFrameAsync and getCachedFrame ask the loader for the same
 * scaled dimensions. Each frame that getCachedFrame gets back is reported to AnimationCoordinator
 * together with the inner FrameListener, which owns changes to currentFrame and forwards them to
 * the loader. release and onStop hand the loader back to FrameLoaderFactory and clear the field,
 * so a later call builds a fresh loader.
 */
package app.animation.ondemand

import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.AnimationCoordinator
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameLoader
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameLoaderFactory
import drawable.AnimationInformation
import com.facebook.fresco.animation.bitmap.BitmapFrameRenderer
import com.facebook.common.references.CloseableReference
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.DynamicRenderingFps as FrameRateListener
import java.util.concurrent.TimeUnit

class OnDemandAnimationBackend(
    cacheKey: String?,
    private val animationInformation: AnimationInformation,
    private val bitmapFrameRenderer: BitmapFrameRenderer,
    private val frameLoaderFactory: FrameLoaderFactory,
    private val scaleToTarget: Boolean,
) : AnimationBackend {

    private val cacheKey: String
    private val width: Int
    private val height: Int
    private val frameCountLimit: Int
    /**
     * Starts equal to frameCountLimit, and only FrameListener.a changes it afterwards, keeping it
     * within 1..frameCountLimit.
     */
    private var currentFrame: Int
    private var frameLoader: FrameLoader? = null
    private val frameListener: FrameListener

    init {
        this.cacheKey = cacheKey ?: hashCode().toString()
        width = animationInformation.width
        height = animationInformation.height
        // The stored value is 1000 divided by the average frame duration: a duration of 2000 over
        // 40 frames gives 50, and 1000 / 50 = 20.
        frameCountLimit = computeFrameDurationMs(animationInformation)
        val defaultFrame = frameCountLimit
        currentFrame = defaultFrame
        frameListener = FrameListener()
    }

    /**
     * Only shrinks, never enlarges, and keeps the source aspect ratio; when the target is taller
     * than it is wide, height is the fixed axis. Example: source 400x200 and target 200x150 take
     * the else branch, so width = min(200, 400) = 200 and height = 200 / 2.0 = 100, giving
     * 200x100.
     */
    private fun computeScaledSize(targetWidth: Int, targetHeight: Int): ScaledSize {
        if (!scaleToTarget) {
            return ScaledSize(width, height)
        }

        var scaledWidth = width
        var scaledHeight = height

        if (targetWidth < scaledWidth || targetHeight < scaledHeight) {
            val ratio = scaledWidth.toDouble() / scaledHeight.toDouble()
            if (targetHeight > targetWidth) {
                scaledHeight = targetHeight.coerceAtMost(scaledHeight)
                scaledWidth = (scaledHeight * ratio).toInt()
            } else {
                scaledWidth = targetWidth.coerceAtMost(scaledWidth)
                scaledHeight = (scaledWidth / ratio).toInt()
            }
        }
        return ScaledSize(scaledWidth, scaledHeight)
    }

    private fun computeFrameDurationMs(info: AnimationInformation): Int {
        // Both steps are floored at 1, so a duration above 1000 per frame still yields 1 rather
        // than 0.
        val frameDuration = (info.duration / info.frameCount).coerceAtLeast(1)
        return (TimeUnit.SECONDS.toMillis(1) / frameDuration).coerceAtLeast(1L).toInt()
    }

    private fun getOrCreateFrameLoader(): FrameLoader? {
        if (frameLoader == null) {
            frameLoader = frameLoaderFactory.b(cacheKey, bitmapFrameRenderer, animationInformation)
        }
        return frameLoader
    }

    override fun prepareFrameAsync(width: Int, height: Int, callback: (() -> Unit)?) {
        // For non-positive target or source sizes the method returns without touching the loader,
        // and the callback is never called.
        if (width <= 0 || height <= 0 || this.width <= 0 || this.height <= 0) {
            return
        }

        val scaledSize = computeScaledSize(width, height)
        val loader = getOrCreateFrameLoader()
        loader?.a(scaledSize.width, scaledSize.height, callback ?: {})
    }

    override fun getCachedFrame(frame: Int, width: Int, height: Int): CloseableReference? {
        val scaledSize = computeScaledSize(width, height)
        val loader = getOrCreateFrameLoader()
        val frameResult = loader?.c(frame, scaledSize.width, scaledSize.height)
        // Only frames the loader actually produced are reported; if the loader or the result is
        // null, the method returns null.
        if (null != frameResult) {
            AnimationCoordinator.onRenderFrame(frameListener, frameResult)
        }
        return frameResult?.a()
    }

    override fun release() {
        val loader = getOrCreateFrameLoader()
        if (loader != null) {
            FrameLoaderFactory.b(cacheKey, loader)
        }
        // Clearing the field makes the next getOrCreateFrameLoader call ask the factory for a new
        // loader.
        frameLoader = null
    }

    override fun onStop() {
        val frameLoader = getOrCreateFrameLoader()
        frameLoader?.onStop()
        release()
    }

    private inner class FrameListener : FrameRateListener {
        private val frameCountLimit: Int

        init {
            frameCountLimit = this@OnDemandAnimationBackend.frameCountLimit
        }

        override fun a(frame: Int) {
            // The raw frame is compared with the clamped value. With a limit of 20, a repeated
            // a(30) is clamped to 20 and forwarded to the loader each time.
            if (frame != currentFrame) {

                currentFrame = frame.coerceIn(1, this@OnDemandAnimationBackend.frameCountLimit)

                val frameLoader = getOrCreateFrameLoader()
                frameLoader?.b(currentFrame)
            }
        }

        override fun b(): Int {
            return currentFrame
        }

        override fun c(): Int {
            return frameCountLimit
        }
    }
}
