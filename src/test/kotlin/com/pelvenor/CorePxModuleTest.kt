/*
 * Drives the bot-detection native module through the same call path JS uses and checks the results
 * against the in-process replacement service from PxTestServer. The headers the module hands out
 * are sent again by a bare OkHttpClient to the service's app endpoints, so the service's guard
 * decides the status code. PxTestHost creates the host context once and registers the event
 * listener before initialising, so all tests here share one module instance. Handling a block
 * through handleFailedRequest both returns retry headers and emits challenge events that the
 * listener records.
 */
package com.pelvenor

import com.evreren.mobile_sdk.PxTestServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.JsValues

/** CorePxModule as JS calls it. */
@RunWith(RobolectricTestRunner::class)
class CorePxModuleTest {
    /**
     * PxTestHost caches this context for the whole JVM and reads PxTestServer.server before
     * creating it, so the service is running before the module initialises.
     */
    private val context = PxTestHost.context(RuntimeEnvironment.getApplication())
    private val server = PxTestServer.server
    /**
     * A client with nothing added, so the only protection headers on a request are the ones a test
     * passes in.
     */
    private val plainClient = OkHttpClient()

    /**
     * The URL is only the argument to getRequestHeaders; requests actually go to server.baseUrl
     * through get.
     */
    private fun headersFor(url: String): Map<String, String> {
        val json = PxTestHost.json(PxTestHost.call(context, "getRequestHeaders", url))
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    /**
     * The path is appended to server.baseUrl, and header() replaces an earlier value with the same
     * name; callers close the Response with use.
     */
    private fun get(path: String, headers: Map<String, String>) = plainClient.newCall(
        Request.Builder().url(server.baseUrl + path).apply { headers.forEach { (k, v) -> header(k, v) } }.build(),
    ).execute()

    @Test
    fun `JS gets the visitor id the service issued and headers that pass its guard`() {
        // awaitVid polls getVid until it returns a non-empty string, and a non-null server.visitor
        // shows that this service issued the id.
        val vid = PxTestHost.awaitVid(context)
        assertNotNull(server.visitor(vid))

        val headers = headersFor("https://sportsbook.example/api/balance?x=1")
        assertEquals(vid, headers["X-PX-VID"])
        assertTrue(headers["X-PX-AUTHORIZATION"]!!.isNotEmpty())
        get("/app/balance", headers).use { assertEquals(200, it.code) }
    }

    @Test
    fun `a request blocked by the service is handled through JS and then passes`() {
        val vid = PxTestHost.awaitVid(context)
        // A flagged visitor is blocked with 403 on its next guarded request, which is the case
        // handleFailedRequest must recognise.
        server.flag(vid)
        val url = "https://sportsbook.example/api/bets"
        // The body is read inside use because the response is closed afterwards.
        val blocked = get("/app/bets", headersFor(url)).use {
            assertEquals(403, it.code)
            it.body!!.string()
        }

        val outcome = PxTestHost.call(context, "handleFailedRequest", url, 403, blocked)
        val result = PxTestHost.json(outcome)
        assertEquals("solved", result.getString("type"))
        val pairs = result.getJSONArray("headers")
        // The retry headers come as [name, value] pairs; associate keeps the last value when a
        // name repeats.
        val retryHeaders = (0 until pairs.length()).associate { pairs.getJSONArray(it).getString(0) to pairs.getJSONArray(it).getString(1) }
        get("/app/bets", retryHeaders).use { assertEquals(200, it.code) }
        assertFalse(server.visitor(vid)!!.flagged)

        // JS heard of the challenge through its listener.
        PxTestServer.await("captcha events") {
            // await keeps polling while the block returns null; takeIf yields null until both a
            // captcha-requested and a captcha-closed event appear in the recorded emit calls.
            context.jsCalls.filter { it.method == "emit" && it.args.firstOrNull() == "px-native-event" }
                .map { JsValues.toJson(it.args.getOrNull(1)) }
                .takeIf { events -> events.any { "captcha-requested" in it } && events.any { "captcha-closed" in it } }
        }
    }

    @Test
    fun `a 403 that is not a block of the service gives no challenge`() {
        // The body is JSON but not a block from the service, so the promise must still settle,
        // with type noChallenge.
        val outcome = PxTestHost.call(context, "handleFailedRequest", "https://sportsbook.example/x", 403, "{\"error\":\"forbidden\"}")
        assertEquals("noChallenge", PxTestHost.json(outcome).getString("type"))
    }
}
