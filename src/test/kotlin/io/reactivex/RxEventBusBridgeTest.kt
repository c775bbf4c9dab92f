/*
 * Tests subjects that join RxJava streams to the event bus: SdkUtilsRxSourceSubject re-emits
 * events posted on a CoreEventBus, SdkUtilsRxSinkSubject posts its onNext items onto the bus, and
 * SdkUtilsRxSinkStickySubject posts them onto a StickyEventBus. Every bus here runs deliveries
 * inline and rethrows errors, so each post or onNext has reached every receiver by the time it
 * returns and assertions can follow directly.
 */
package io.reactivex

import com.cylanix.android.awsdkutils.eventbus.CoreEventBus
import com.cylanix.android.awsdkutils.eventbus.DispatcherProvider
import com.cylanix.android.awsdkutils.eventbus.ErrorHandler
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.ThreadDispatcher
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

data class Ping(val n: Int)

class PingCollector {
    val received = mutableListOf<Ping>()

    @Subscribe
    fun on(ping: Ping) {
        received += ping
    }
}

@RunWith(RobolectricTestRunner::class)
class RxEventBusBridgeTest {
    /**
     * Each dispatch runs the runnable on the calling thread.
     */
    private val dispatchers = DispatcherProvider { ThreadDispatcher { it.run() } }
    /**
     * Rethrowing makes a failure inside a subscriber fail the test instead of being swallowed.
     */
    private val errors = ErrorHandler { throw it }

    @Test
    fun busEventsReachRxAndRxItemsReachTheBus() {
        val bus = CoreEventBus(dispatchers, errors)

        val source = SdkUtilsRxSourceSubject.create<Ping>(bus).test()
        bus.post(Ping(1))
        source.assertValue(Ping(1))

        val collector = PingCollector()
        bus.register(collector)
        SdkUtilsRxSinkSubject.create<Ping>(bus).onNext(Ping(2))
        assertEquals(listOf(Ping(2)), collector.received)
        // The sink's item travelled over the bus, so the source subject re-emits it after Ping(1).
        source.assertValues(Ping(1), Ping(2))
    }

    @Test
    fun stickySinkKeepsTheLatestItemOnTheBus() {
        val sticky = StickyEventBus(CoreEventBus(dispatchers, errors), dispatchers, errors)
        val collector = PingCollector()
        sticky.register(collector)
        assertNull(sticky.getSticky(Ping::class.java))

        val sink = SdkUtilsRxSinkStickySubject.create<Ping>(sticky)
        sink.onNext(Ping(3))
        sink.onNext(Ping(4))

        assertEquals(listOf(Ping(3), Ping(4)), collector.received)
        // Both items were delivered, and the sticky slot holds only the latest, Ping(4).
        assertEquals(Ping(4), sticky.getSticky(Ping::class.java))
    }

    @Test
    fun anErrorSignalledOnTheSubjectsDoesNotReachTheGlobalHandler() {
        val raised = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver go to this global handler, so recording them shows whether
        // onError leaked; the finally block resets the plugins so later tests get the default
        // handler back.
        RxJavaPlugins.setErrorHandler { raised += it }
        try {
            val bus = CoreEventBus(dispatchers, errors)
            SdkUtilsRxSourceSubject.create<Ping>(bus).onError(IllegalStateException("source"))
            SdkUtilsRxSinkSubject.create<Ping>(bus).onError(IllegalStateException("sink"))
            assertTrue(raised.toString(), raised.isEmpty())
        } finally {
            RxJavaPlugins.reset()
        }
    }
}
