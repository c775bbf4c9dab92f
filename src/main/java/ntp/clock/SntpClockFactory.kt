/*
 * Builds an NTP-synced clock from Kronos internals. One local clock is shared by the SNTP client,
 * the sync service, the response cache and the NtpClock fallback. All hosts and timing limits pass
 * straight through to SntpServiceImpl in the order they were received.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ntp.clock

import clock.NtpClock
import com.lyft.kronos.internal.ntp.SntpClient
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl
import com.lyft.kronos.internal.ntp.SntpServiceImpl
import com.lyft.kronos.Clock as FallbackClock
import com.lyft.kronos.KronosClock as Clock
import com.lyft.kronos.SyncListener as SyncErrorListener
import com.lyft.kronos.SyncResponseCache
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl as NtpSocketFactory
import com.lyft.kronos.internal.ntp.DnsResolverImpl as NtpRandomSource

object SntpClockFactory {
    @JvmStatic
    fun createSyncedClock(
        localClock: FallbackClock,
        syncResponseCache: SyncResponseCache,
        syncErrorListener: SyncErrorListener?,
        ntpHosts: List<String>,
        minWaitBetweenSyncInMs: Long,
        maxWaitBetweenSyncInMs: Long,
        minPollInMs: Long,
        maxPollInMs: Long,
    ): Clock {
        // A KronosClock passed as the local clock is refused with IllegalArgumentException before
        // any network or cache object is created.
        if (localClock is Clock) throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")

        // The client reads the local clock and uses the given resolver and datagram factory for
        // its requests.
        val sntpClient = SntpClient(localClock, NtpRandomSource(), NtpSocketFactory())
        return NtpClock(
            ntpService = SntpServiceImpl(
                sntpClient,
                localClock,
                SntpResponseCacheImpl(syncResponseCache, localClock),
                syncErrorListener,
                ntpHosts,
                minWaitBetweenSyncInMs,
                maxWaitBetweenSyncInMs,
                minPollInMs,
                maxPollInMs,
            ),
            fallbackClock = localClock,
        )
    }
}
