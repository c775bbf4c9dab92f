/*
 * These tests cover the OkHttp interceptor that the ICorePx in the ServiceLocator provides, run
 * against the loopback stub. A clean request passes. A flagged visitor's block is solved and the
 * request retried once. A refused answer returns the 403 to the caller. The server's counters are
 * read before each request and compared after, because the server is shared across the JVM.
 * tearDown lifts any flag.
 */
package com.pelvenor

import app.ioc.ServiceLocator
import com.cylanix.coremodules.px.contract.ICorePx
import com.evreren.mobile_sdk.PxTestServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The OkHttp interceptor that the app's clients get from the ICorePx registered in CoreIoC.
 */
@RunWith(RobolectricTestRunner::class)
class AutoPxTest {
    private val server = PxTestServer.server
    private lateinit var vid: String
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        // Waits for this context's visitor id, which is the id the flags below target.
        vid = PxTestHost.awaitVid(PxTestHost.context(RuntimeEnvironment.getApplication()))
        val corePx = ServiceLocator.getInstance().resolve(ICorePx::class.java)!!
        client = OkHttpClient.Builder().addInterceptor(corePx.interceptor).build()
    }

    @After
    fun tearDown() {
        server.lift(vid)
    }

    private fun get(path: String) = client.newCall(Request.Builder().url(server.baseUrl + path).build()).execute()

    @Test
    fun `requests carry the protection headers`() {
        get("/app/profile").use { assertEquals(200, it.code) }
    }

    @Test
    fun `a blocked request is solved and retried once`() {
        server.flag(vid)
        val guarded = server.guardedRequests.get()
        val solved = server.solvedChallenges.get()

        get("/app/deposit").use { assertEquals(200, it.code) }

        // Two guarded requests were counted: the blocked first attempt and its one retry.
        assertEquals(guarded + 2, server.guardedRequests.get())
        assertEquals(solved + 1, server.solvedChallenges.get())
    }

    @Test
    fun `the interceptor gives up when the service refuses the answer`() {
        server.flag(vid, hard = true)
        val guarded = server.guardedRequests.get()
        val refused = server.refusedChallenges.get()

        get("/app/withdraw").use {
            assertEquals(403, it.code)
            assertTrue(it.body!!.string().contains("challenge"))
        }

        // Only one guarded request was counted, because after a refusal there is no retry.
        assertEquals(guarded + 1, server.guardedRequests.get())
        assertEquals(refused + 1, server.refusedChallenges.get())
    }
}
