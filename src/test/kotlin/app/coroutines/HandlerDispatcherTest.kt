/*
 * Tests dispatchers built by MainDispatchers.fromHandler over the main Looper. Robolectric's
 * paused looper lets the test step the queue: launch only posts work, idle runs what is due, and
 * idleFor advances the clock that delay waits on.
 */
package app.coroutines

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HandlerDispatcherTest {
    @Test
    fun coroutinesRunOnTheHandlersLooperAndTheirDelaysOnItsClock() {
        val dispatcher = MainDispatchers.fromHandler(Handler(Looper.getMainLooper()), "main")
        val steps = mutableListOf<String>()

        CoroutineScope(dispatcher).launch {
            steps += "started"
            delay(1_000)
            steps += "after delay"
        }
        // launch goes through the handler, so the body has not run before the looper is idled.
        assertEquals(emptyList<String>(), steps)

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("started"), steps)
        // delay(1_000) is scheduled on the looper's clock. It resumes only once the clock moves
        // forward one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("started", "after delay"), steps)
    }

    @Test
    fun theImmediateVariantRunsInPlaceOnlyOnTheHandlersThread() {
        val dispatcher = MainDispatchers.fromHandler(Handler(Looper.getMainLooper()))

        // The plain dispatcher always posts. The immediate variant runs in place because the test
        // itself is on the main looper's thread.
        assertTrue(dispatcher.isDispatchNeeded(kotlin.coroutines.EmptyCoroutineContext))
        assertFalse(dispatcher.immediate().isDispatchNeeded(kotlin.coroutines.EmptyCoroutineContext))
        assertTrue(MainDispatchers.mainDispatcher != null)
    }
}
