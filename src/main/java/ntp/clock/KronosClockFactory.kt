@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ntp.clock

import android.content.Context
import com.lyft.kronos.Clock as FallbackClock
import com.lyft.kronos.DefaultParam as ClockDefaults
import com.lyft.kronos.KronosClock as Clock
import com.lyft.kronos.SyncListener as SyncErrorListener
import com.lyft.kronos.internal.AndroidSystemClock as SystemLocalClock
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache as SharedPreferencesCache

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
        ntpHosts: List<String> = ClockDefaults.NTP_HOSTS,
        minWaitBetweenSyncInMs: Long = ClockDefaults.TIMEOUT_MS,
        maxWaitBetweenSyncInMs: Long = ClockDefaults.MIN_WAIT_TIME_BETWEEN_SYNC_MS,
        minPollInMs: Long = ClockDefaults.CACHE_EXPIRATION_MS,
        maxPollInMs: Long = ClockDefaults.MAX_NTP_RESPONSE_TIME_MS,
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
