package clock

import ntp.clock.Clock
import ntp.clock.FallbackClock
import ntp.service.NtpService
import ntp.clock.f_2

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
  override fun getSnapshot(): f_2 =
    ntpService.getSnapshot() ?: f_2(
      fallbackClock.getCurrentTimeMillis(),
      null,
    )

  override fun refresh() {
    ntpService.refresh()
  }

  override fun getFallbackTime(): Long = fallbackClock.getFallbackTime()

  override fun shutdown() {
    ntpService.shutdown()
  }
}
