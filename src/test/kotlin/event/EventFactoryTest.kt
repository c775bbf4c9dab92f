/*
 * EventFactory.create applies a builder block. Fields the block does not set default to DEBUG, no
 * cloud log and null data, and events compare by value over every field.
 */
package event

import com.cylanix.coremodules.events.contract.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventFactoryTest {
    @Test
    fun createdEventCarriesTheGivenValuesAndDefaultsTheRest() {
        val event = EventFactory.create {
            name = "app.load"
            data = "{\"customData\":{}}"
            vendorTag = "AMPLITUDE"
        }

        assertEquals("app.load", event.name)
        assertEquals("{\"customData\":{}}", event.data)
        assertEquals("AMPLITUDE", event.vendorTag)
        assertEquals(LogLevel.DEBUG, event.logLevel)
        assertFalse(event.isCloudLog)
        assertNull(EventFactory.create { name = "bare" }.data)
    }

    @Test
    fun eventsAreEqualOnlyWhenEveryFieldMatches() {
        val a = EventFactory.create { name = "x"; logLevel = LogLevel.INFO }
        val b = EventFactory.create { name = "x"; logLevel = LogLevel.INFO }
        // c differs from a only in isCloudLog, so that field alone breaks equality.
        val c = EventFactory.create { name = "x"; logLevel = LogLevel.INFO; isCloudLog = true }

        assertEquals(a, b)
        // Equal events also give equal hash codes.
        assertEquals(a.hashCode(), b.hashCode())
        assertNotEquals(a, c)
    }
}
