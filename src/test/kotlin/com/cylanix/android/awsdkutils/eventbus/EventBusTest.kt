package com.cylanix.android.awsdkutils.eventbus

import com.cylanix.libs.geolocationsdk.di.EventBusModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The in-process event bus as the geolocation SDK builds it (null-checking → scheduled → background → sticky → core). */
@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    data class LocationChecked(val allowed: Boolean)
    data class Unheard(val id: Int)

    class Listener {
        val received = CopyOnWriteArrayList<Any>()

        @Subscribe
        fun onChecked(event: LocationChecked) {
            received += event
        }

        @Subscribe
        fun onNobody(event: NoSubscriberEvent) {
            received += event
        }
    }

    private val bus = EventBusModule().eventBus

    private fun waitFor(listener: Listener, count: Int) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (listener.received.size < count && System.nanoTime() < end) Thread.sleep(5)
    }

    @Test
    fun aPostedEventReachesItsSubscriberAndAnUnheardOneComesBackWrapped() {
        val listener = Listener().also(bus::register)
        bus.post(LocationChecked(true))
        bus.post(Unheard(7))
        waitFor(listener, 2)
        assertEquals(setOf(LocationChecked(true), NoSubscriberEvent(Unheard(7))), listener.received.toSet())
    }

    @Test
    fun aStickyEventStaysUntilRemoved() {
        bus.postSticky(LocationChecked(true))
        // Posts reach the sticky layer from the background bus's thread.
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
        while (bus.getSticky(LocationChecked::class.java) != LocationChecked(true) && System.nanoTime() < end) Thread.sleep(5)
        assertEquals(LocationChecked(true), bus.getSticky(LocationChecked::class.java))
        bus.removeSticky(LocationChecked::class.java)
        assertNull(bus.getSticky(LocationChecked::class.java))
    }

    @Test
    fun aScheduledPostWithItsTagRemovedNeverArrives() {
        val listener = Listener().also(bus::register)
        bus.schedule(LocationChecked(true), 200, "retry")
        bus.removeTag("retry")
        bus.schedule(LocationChecked(false), 10, "now")
        waitFor(listener, 1)
        Thread.sleep(400)
        assertEquals(listOf<Any>(LocationChecked(false)), listener.received.toList())
    }
}
