package clock

import ntp.clock.KronosClockFactory
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class NtpClockTest {
    @Test
    fun beforeAnySyncTheClockFallsBackToTheDeviceTime() {
        val clock = KronosClockFactory.createKronosClock(RuntimeEnvironment.getApplication(), ntpHosts = listOf("127.0.0.1"))

        val time = clock.getCurrentTime()

        assertNull(time.timeSinceLastNtpSyncMs)
        assertNull(clock.getCurrentNtpTimeMs())
        assertTrue(abs(time.posixTimeMs - System.currentTimeMillis()) < 5_000)
        clock.shutdown()
    }
}
