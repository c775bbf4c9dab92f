/*
 * These tests exercise the bot-defense SDK EvreRen against the loopback stub server from
 * PxTestServer. setUp starts the SDK for two app ids, with a policy that gives each app id its own
 * domains, and waits for APP_A's visitor id. The tests send guarded requests carrying the SDK's
 * headers and pass the server's block bodies to handleResponse. They then check what the server
 * records for each visitor: flags, crash reports, user id and motion samples. Those records arrive
 * asynchronously, so each check of server state polls with PxTestServer.await, up to 20 s.
 */
package com.evreren.mobile_sdk

import org.robolectric.RuntimeEnvironment
import android.hardware.Sensor
import app.crashreport.CrashReporter
import com.evreren.mobile_sdk.detections.device.PXDeviceMotionManager
import com.evreren.mobile_sdk.main.PXPolicy
import evreren.interceptor.RequestInterceptor
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class EvreRenTest {
    /**
     * Reading this property also points the SDK's collector setting at this server.
     */
    private val server = PxTestServer.server
    private lateinit var vid: String

    @Before
    fun setUp() {
        val policy = PXPolicy()
        // APP_A owns the parent domain here, and the next line gives APP_B the racing subdomain.
        policy.setDomains(arrayListOf("sportsbook.example"), "APP_A")
        policy.setDomains(arrayListOf("racing.sportsbook.example"), "APP_B")
        EvreRen.start(RuntimeEnvironment.getApplication(), arrayListOf("APP_A", "APP_B"), null, policy)
        // The visitor id appears asynchronously, so it is polled rather than read once.
        vid = PxTestServer.await("visitor id") { EvreRen.vid("APP_A") }
    }

    /**
     * Sends a GET to a guarded path with the given headers; each caller closes the response.
     */
    private fun guardedGet(headers: Map<String, String>) =
        OkHttpClient().newCall(
            Request.Builder().url("${server.baseUrl}/app/x").apply { headers.forEach { (k, v) -> header(k, v) } }.build(),
        ).execute()

    /**
     * handleResponse returns false for a body that is not a block, and then no result is awaited.
     * Otherwise this waits up to 20 s for the challenge's outcome.
     */
    private fun handle(body: String): EvreRenChallengeResult? {
        val result = CompletableFuture<EvreRenChallengeResult>()
        val handled = EvreRen.handleResponse(body, "APP_A") { result.complete(it) }
        return if (handled) result.get(20, TimeUnit.SECONDS) else null
    }

    @Test
    fun `start gets a visitor id and a token that pass the service's guard`() {
        assertNotNull(server.visitor(vid))
        val headers = EvreRen.headersForURLRequest("APP_A")!!
        assertEquals(vid, headers[EvreRen.VID_HEADER])
        guardedGet(headers).use { assertEquals(200, it.code) }
    }

    @Test
    fun `headers follow the app id whose domains hold the announced host`() {
        val vidB = PxTestServer.await("visitor id of APP_B") { EvreRen.vid("APP_B") }
        EvreRen.registerOutgoingUrlRequest("https://racing.sportsbook.example/races?day=1", "ANY")
        // The URL's host is the racing subdomain in APP_B's list, so headers asked for under "ANY"
        // carry APP_B's visitor id.
        assertEquals(vidB, EvreRen.headersForURLRequest("ANY")!![EvreRen.VID_HEADER])
        EvreRen.registerOutgoingUrlRequest("https://www.sportsbook.example/bets", "ANY")
        // A host under sportsbook.example other than the racing subdomain gives APP_A's headers
        // again.
        assertEquals(vid, EvreRen.headersForURLRequest("ANY")!![EvreRen.VID_HEADER])
    }

    @Test
    fun `a solved challenge gives a new token that passes`() {
        // Flagging makes the server block this visitor's next guarded request with a 403.
        server.flag(vid)
        val before = EvreRen.headersForURLRequest("APP_A")!!
        val block = guardedGet(before).use { assertEquals(403, it.code); it.body!!.string() }

        assertEquals(EvreRenChallengeResult.SOLVED, handle(block))

        val after = EvreRen.headersForURLRequest("APP_A")!!
        // Solving the challenge replaced the authorization token.
        assertNotEquals(before[EvreRen.AUTHORIZATION_HEADER], after[EvreRen.AUTHORIZATION_HEADER])
        guardedGet(after).use { assertEquals(200, it.code) }
    }

    @Test
    fun `a refused answer cancels the challenge`() {
        // A hard flag makes the server refuse the answer, so the challenge ends cancelled and the
        // flag stays. The finally block lifts the flag because the server is shared with the other
        // tests.
        server.flag(vid, hard = true)
        try {
            val block = guardedGet(EvreRen.headersForURLRequest("APP_A")!!).use { it.body!!.string() }
            assertEquals(EvreRenChallengeResult.CANCELLED, handle(block))
            assertTrue(server.visitor(vid)!!.flagged)
        } finally {
            server.lift(vid)
        }
    }

    @Test
    fun `a body that is no block of the service is not handled`() {
        assertFalse(EvreRen.handleResponse("{\"error\":\"forbidden\"}", "APP_A") { })
        assertFalse(EvreRen.handleResponse("<html>403</html>", "APP_A") { })
    }

    @Test
    fun `a crash inside the SDK goes out with the next collector request`() {
        val crash = IllegalStateException("sensor gone")
        // A single stack frame in the SDK's package; the report sent to the server must contain
        // it.
        crash.stackTrace = arrayOf(StackTraceElement("com.evreren.mobile_sdk.Sample", "run", "Sample.kt", 7))
        CrashReporter.reporting = false
        val previous = CrashReporter.previousHandler
        // The previous handler is cleared only for this call and restored in finally.
        CrashReporter.previousHandler = null
        try {
            CrashReporter.uncaughtException(Thread.currentThread(), crash)
        } finally {
            CrashReporter.previousHandler = previous
            CrashReporter.reporting = false
        }

        // Setting the user id sends the collector request that carries the stored crash report.
        EvreRen.setUserId("user-7", "APP_A")

        val report = PxTestServer.await("crash report") { server.visitor(vid)!!.crashReports.lastOrNull() }
        assertTrue(report, report.contains("sensor gone") && report.contains("com.evreren.mobile_sdk.Sample.run"))
        assertEquals("user-7", server.visitor(vid)!!.userId)
    }

    @Test
    fun `device orientation readings go out with a collector request`() {
        fun reading(type: Int, vararg values: Float) =
            SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(type)).setValues(values).setTimestamp(1).build()
        // The readings are the magnetic field, then gravity along z only (lying flat), then
        // gravity split 6.9 and 6.9 across y and z. Since atan(6.9/6.9) is 45 degrees, the third
        // reading is a 45-degree tilt.
        PXDeviceMotionManager.onSensorChanged(reading(Sensor.TYPE_MAGNETIC_FIELD, 0f, 20f, -40f))
        PXDeviceMotionManager.onSensorChanged(reading(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f))
        PXDeviceMotionManager.onSensorChanged(reading(Sensor.TYPE_ACCELEROMETER, 0f, 6.9f, 6.9f))

        val samples = PxTestServer.await("motion samples") {
            EvreRen.setUserId("user-m", "APP_A")
            Thread.sleep(100)
            // Each poll triggers a new collector request, and polling continues until the last two
            // samples differ at index 1, the pitch.
            server.visitor(vid)!!.motion.toList().takeIf { it.size >= 2 && it[it.size - 1][1] != it[it.size - 2][1] }
        }
        // Lifting the top edge by 45 degrees changes the pitch (whole degrees, cut) and nothing else.
        val (flat, tilted) = samples.takeLast(2)
        assertEquals(listOf(flat[2], flat[3]), listOf(tilted[2], tilted[3]))
        // Truncating to whole degrees can land a 45-degree change on 44 or 45, so both are
        // accepted.
        assertTrue(samples.toString(), Math.abs(tilted[1] - flat[1]) in 44L..45L)
    }

    @Test
    fun `the SDK's own interceptor answers a block with the challenge's outcome`() {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> RequestInterceptor.intercept(chain.request(), chain).first }
            .build()
        fun get(path: String) = client.newCall(Request.Builder().url(server.baseUrl + path).build()).execute()
        server.flag(vid)

        get("/app/x").use {
            assertEquals(403, it.code)
            // The flagged request still comes back as a 403, but its body reports the challenge as
            // solved, and the next request passes.
            assertTrue(it.body!!.string().contains("user has solved the challenge successfully"))
        }
        get("/app/x").use { assertEquals(200, it.code) }
        // An error that is no block keeps its own body.
        get("/api/v1/collector/mobile").use {
            // A GET on the collector path gets a 400 with the server's own body, which the
            // interceptor leaves as it is.
            assertEquals(400, it.code)
            assertTrue(it.body!!.string().contains("POST only"))
        }
    }
}
