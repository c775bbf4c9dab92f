package com.velvetec.internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.ntp.NtpServer
import kotlin.math.abs

/** The SDK's SNTP client (the network-time provider's request) against a time server on loopback. */
@RunWith(RobolectricTestRunner::class)
class SntpClientTest {
    @Test
    fun thePoolIsAskedHostByHostUntilOneAnswersAndItsClockOffsetIsKept() {
        NtpServer(offsetMillis = 90_000).start().use { server ->
            val client = VelveTecClientInitContentProvider.create()

            // "127.0.0.0" does not answer (times out), "127.0.0.1" does.
            assertTrue(client.loadNetworkTime("127.0.0.", 1, ""))

            val result = client.result
            assertEquals("127.0.0.1", result.host)
            assertEquals(0, result.errorCode)
            assertEquals(1, server.requests)
            assertTrue("offset ${result.clockOffset}", abs(result.clockOffset - 90_000) < 1_000)
            assertTrue(abs(result.ntpTime - (System.currentTimeMillis() + 90_000)) < 2_000)
            assertTrue(result.roundTripTime >= 0)
        }
    }

    @Test
    fun aMalformedHostIsRefusedWithoutAskingTheNetwork() {
        val client = VelveTecClientInitContentProvider.create()

        assertFalse(client.requestTime("ntp.example.org:123/x", 1_000, "main"))

        assertEquals(204, client.result.errorCode)
        assertTrue(client.result.error is IllegalArgumentException)
    }
}
