/*
 * Registers the tracker as both the GNSS status callback and the NMEA listener on the shadow
 * LocationManager, with callbacks delivered through main-looper handlers. A first fix of 4200 ms
 * and one NMEA sentence arrive before stopTracking, and a second sentence arrives after it. The
 * result therefore holds 4200 and a count of 1, and no satellite list was ever reported.
 */
package com.velvetec.location

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.velvetec.internal.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GnssStatusTrackerTest {
    @Test
    fun theTrackerKeepsTheFirstFixAndCountsNmeaUntilItIsStopped() {
        val app = RuntimeEnvironment.getApplication()
        ContextProvider.setContext(app)
        val tracker = GnssStatusTracker()
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager.registerGnssStatusCallback(tracker, Handler(Looper.getMainLooper()))
        locationManager.addNmeaListener(tracker, Handler(Looper.getMainLooper()))
        val shadow = shadowOf(locationManager)

        shadow.simulateGnssStatusFirstFix(4200)
        shadow.simulateNmeaMessage("\$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47", 1L)
        // Callbacks are posted to the main looper, so it is idled before stopping so that the
        // first sentence counts.
        shadowOf(Looper.getMainLooper()).idle()
        tracker.stopTracking()
        shadow.simulateNmeaMessage("\$GPGSA,A,3,04,05,,09,12,,,24,,,,,2.5,1.3,2.1*39", 2L)
        shadowOf(Looper.getMainLooper()).idle()

        val result = tracker.result
        assertEquals(4200, result.timeToFirstFix)
        assertEquals(1, result.nmeaCount)
        assertTrue(tracker.satellites.isEmpty())
    }
}
