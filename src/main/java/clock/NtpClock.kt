@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package clock

import com.lyft.kronos.Clock as FallbackClock
import com.lyft.kronos.KronosClock as Clock
import com.lyft.kronos.KronosTime as f_2
import com.lyft.kronos.internal.ntp.SntpService as NtpService

/**
 * Clock that takes its time from an NTP service.
 * Falls back to the fallback clock when the NTP service has no snapshot.
 */
class NtpClock(
  private val ntpService: NtpService,
  private val fallbackClock: FallbackClock,
) : Clock {

  /**
   * When the NTP service returns no snapshot, one is built from the fallback clock's current time,
   * with null as its second value.
   */
  override fun getCurrentTime(): f_2 =
    ntpService.currentTime() ?: f_2(
      fallbackClock.getCurrentTimeMs(),
      null,
    )

  override fun sync(): Boolean = ntpService.sync()

  override fun syncInBackground() {
    ntpService.syncInBackground()
  }

  override fun getCurrentNtpTimeMs(): Long? = ntpService.currentTime()?.posixTimeMs

  override fun getElapsedTimeMs(): Long = fallbackClock.getElapsedTimeMs()

  override fun shutdown() {
    ntpService.shutdown()
  }
}
