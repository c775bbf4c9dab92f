/*
 * Feeds NMEA sentences straight into the tracker's callback: the two before stopTracking are
 * counted and the one after is not, giving 2. With no fix reported, timeToFirstFix stays -1 and
 * the satellite list stays empty.
 */
package com.velvetec.location

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GpsStatusTrackerTest {
    @Test
    fun theGpsListenerCountsNmeaSentencesUntilItIsStopped() {
        val tracker = GpsStatusTracker()

        tracker.onNmeaReceived(1L, "\$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47")
        tracker.onNmeaReceived(2L, "\$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A")
        tracker.stopTracking()
        tracker.onNmeaReceived(3L, "\$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39")

        assertEquals(2, tracker.result.nmeaCount)
        assertEquals(-1, tracker.result.timeToFirstFix)
        assertTrue(tracker.satellites.isEmpty())
    }
}
