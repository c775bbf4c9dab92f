/*
 * Runs the Retrofit APIs against a MockWebServer at its root URL and feeds the raw response bodies
 * to the parsers. FlagsApi fetches the throttling config that GalveTorConfigParser reads.
 * ActivityApi posts a GalveTorTrackingRequest, and AlraDorService reads a user's reality check.
 * Each test queues one response, then checks the recorded request's path or body and the parsed
 * result.
 */
package app.galvetor

import alrador.AlraDorParser
import alrador.AlraDorResponse
import alrador.AlraDorService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import kotlin.time.Duration.Companion.seconds

/**
 * Session-activity tracking reads its throttling per state from the flags config and posts the
 * activity; the reality check reads the session's time and wagers.
 */
@RunWith(RobolectricTestRunner::class)
class ResponsibleGamingApiTest {
    /**
     * The server starts when the test instance is built. JUnit builds one instance per test, so
     * each test gets its own server, shut down in tearDown.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * No converter factory is added; bodies come back raw and are read with string().
     */
    private val retrofit = Retrofit.Builder().baseUrl(server.url("/")).build()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun throttlingComesFromTheStateOverrideOrTheDefault() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"default_config": {"throttling_time_in_seconds": 300}, "state_overrides": {"NJ": {"throttling_time_in_seconds": 60.5}}}""",
            ),
        )

        val body = retrofit.create(FlagsApi::class.java).fetchStateSessionConfig().body()!!.string()
        val config = GalveTorConfigParser.parse(body)!!

        assertEquals("/flags/responsible-gaming/state-session-activity-config.json", server.takeRequest().path)
        // NJ uses its override, keeping the fraction (60.5 s). PA has no override and gets the
        // default of 300 s.
        assertEquals(60.5.seconds, config.getThrottlingTimeFor("NJ"))
        assertEquals(300.seconds, config.getThrottlingTimeFor("PA"))
    }

    @Test
    fun configWithAnIncompleteOverrideIsNotUsedAtAll() {
        // An override without throttling_time_in_seconds makes the whole config null instead of
        // falling back to the default.
        assertNull(GalveTorConfigParser.parse("""{"default_config": {"throttling_time_in_seconds": 300}, "state_overrides": {"NJ": {}}}"""))
        // A config without default_config and an empty body both parse to null.
        assertNull(GalveTorConfigParser.parse("""{"state_overrides": {}}"""))
        assertNull(GalveTorConfigParser.parse(""))
    }

    @Test
    fun activityIsPostedWithProductStateAndThrottling() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(204))

        val response = retrofit.create(ActivityApi::class.java)
            .postActivity(GalveTorTrackingRequest("sportsbook", "NJ", 60.0).toRequestBody())

        val recorded = server.takeRequest()
        assertEquals(204, response.code())
        assertEquals("POST", recorded.method)
        assertEquals("/account/activity", recorded.path)
        val json = JSONObject(recorded.body.readUtf8())
        assertEquals("sportsbook", json.getString("product"))
        assertEquals("NJ", json.getString("state"))
        assertEquals(60.0, json.getDouble("throttling_time_in_seconds"), 0.0)
    }

    @Test
    fun realityCheckOfTheUserIsReadWithWagersOptional() = runBlocking {
        server.enqueue(
            MockResponse().setBody(
                """{"reality_check_interval": 30, "session_time_minutes": 95, "session_time_seconds": 5700, "session_start_time": "2026-12-16T01:00:00Z"}""",
            ),
        )

        val body = retrofit.create(AlraDorService::class.java).fetchAlraDor("u-7").body()!!.string()

        assertEquals("/users/u-7/reality_check", server.takeRequest().path)
        // The body has no wager field, so the fourth value comes back as 0.0.
        assertEquals(AlraDorResponse(30, 95, 5700, 0.0, "2026-12-16T01:00:00Z"), AlraDorParser.parse(body))
        // A field of the wrong type makes the parse return null rather than throw.
        assertNull(AlraDorParser.parse("""{"reality_check_interval": "soon"}"""))
    }
}
