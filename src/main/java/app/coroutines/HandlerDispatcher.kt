/*
 * Runs coroutines on an Android Handler. dispatch posts each block, delays post a delayed resume,
 * and the immediate form skips the post when the caller is already on the handler's looper.
 */
package app.coroutines

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Runs coroutines on the [handler]'s thread. Its [immediate] variant runs a resumed coroutine in place when it is
 * already on that thread.
 */
internal class HandlerDispatcher(
    private val handler: Handler,
    private val name: String? = null,
    private val invokeImmediately: Boolean = false,
) : MainCoroutineDispatcher() {
    /**
     * The immediate form shares the handler and name. An instance that already has the flag is its
     * own immediate.
     */
    override val immediate: HandlerDispatcher =
        if (invokeImmediately) this else HandlerDispatcher(handler, name, true)

    override fun immediate(): MainCoroutineDispatcher = immediate

    /**
     * A dispatch is skipped only for the immediate form called on the handler's own looper.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        // The cap keeps the handler's uptime-plus-delay sum from overflowing, e.g. for a delay of
        // Long.MAX_VALUE.
        handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // Removing the posted block on cancellation stops a cancelled delay from later resuming
        // the continuation.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun toString(): String =
        (name ?: handler.toString()) + if (invokeImmediately) ".immediate" else ""
}
