package ntp.clock

import android.content.Context
import clock.SharedPreferencesCache
import clock.SystemLocalClock

/**
 * Builds the clocks; the synced clock keeps its sync state in app-private shared preferences.
 */
object KronosClockFactory {
    @JvmStatic
    fun newLocalClock(): FallbackClock = SystemLocalClock()

    /**
     * Create a clock that syncs with NTP using SntpClient.
     * @param context android context
     * @param syncErrorListener optional listener handed to the NTP service, null by default
     * @param ntpHosts optional list of NTP hosts
     * @param minWaitBetweenSyncInMs optional minimum wait between sync attempts
     * @param maxWaitBetweenSyncInMs optional maximum wait between sync attempts
     * @param minPollInMs optional minimum poll interval
     * @param maxPollInMs optional maximum poll interval
     */
    @JvmStatic
    fun createKronosClock(
        context: Context,
        syncErrorListener: SyncErrorListener? = null,
        ntpHosts: List<String> = ClockDefaults.ntpHosts,
        minWaitBetweenSyncInMs: Long = ClockDefaults.minWaitBetweenSyncInMs,
        maxWaitBetweenSyncInMs: Long = ClockDefaults.maxWaitBetweenSyncInMs,
        minPollInMs: Long = ClockDefaults.minPollInMs,
        maxPollInMs: Long = ClockDefaults.maxPollInMs,
    ): Clock {
        // One local clock serves as both the fallback and the time source for the sync machinery
        // built below.
        val localClock: FallbackClock = newLocalClock()
        // Cached sync results live in this private preferences file. Renaming it leaves earlier
        // entries unread and starts from an empty cache.
        val sharedPreferences =
            context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
        return SntpClockFactory.createSyncedClock(
            localClock,
            SharedPreferencesCache(sharedPreferences),
            syncErrorListener,
            ntpHosts,
            minWaitBetweenSyncInMs,
            maxWaitBetweenSyncInMs,
            minPollInMs,
            maxPollInMs,
        )
    }
}
