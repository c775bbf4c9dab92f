/*
 * Checks NetworkRequestHub in two roles: it passes records built with createRecord to every added
 * delegate whose shouldObserve accepts the URL and method, and it summarizes the dispatched
 * records that fall inside a time window. Removing a delegate stops its notifications, while the
 * hub still takes records. The seventh createRecord argument is the duration that the summary adds
 * up and compares, and a record with a null response and a thrown IOException counts as failed.
 */
package expo.modules.appmetrics

import expo.modules.appmetrics.networkrequests.NetworkRequestHub
import expo.modules.appmetrics.networkrequests.createRecord
import java.io.IOException
import java.util.Date
import java.util.UUID
import networkobservers.RequestListener
import networkobservers.RequestUpdate
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NetworkRequestHubTest {
    /**
     * OkHttp's Response.Builder needs a request, protocol, code and message before build()
     * succeeds, so all four are set even though the tests only read the code.
     */
    private fun response(request: Request, code: Int) =
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("M").build()

    @Test
    fun listenersGetTheRequestsTheyObserveAndSummariesCountFailures() {
        val hub = NetworkRequestHub()
        val seen = mutableListOf<String?>()
        val listener = object : RequestListener {
            // Only URLs containing "api.example" are observed, so the cdn.example.org request
            // never reaches this listener.
            override fun shouldObserve(url: String?, httpMethod: String) = url?.contains("api.example") == true
            override fun onRequest(request: expo.modules.appmetrics.networkrequests.RequestRecord) { seen += request.url }
            override fun onRequestUpdate(request: RequestUpdate) = Unit
        }
        hub.addDelegate(listener)

        val start = Date(1_000)
        val end = Date(3_000)
        val ok = Request.Builder().url("https://api.example.com/a").build()
        val slow = Request.Builder().url("https://cdn.example.org/b").build()
        val failed = Request.Builder().url("https://api.example.com/c").build()
        hub.dispatchRequest(createRecord(UUID.randomUUID(), ok, response(ok, 200), null, start, end, 2.0, null))
        hub.dispatchRequest(createRecord(UUID.randomUUID(), slow, response(slow, 200), null, start, Date(9_000), 8.0, null))
        // No response and an IOException make this the one failed record of the three.
        hub.dispatchRequest(createRecord(UUID.randomUUID(), failed, null, null, start, end, 2.0, IOException("reset")))

        assertEquals(listOf("https://api.example.com/a", "https://api.example.com/c"), seen)

        // All three records start at 1000 ms, inside 0–5000, so all count: failed is 1, the
        // slowest is 8.0 on cdn.example.org, and the total is 2.0 + 8.0 + 2.0 = 12.0.
        val summary = hub.summarizeBetween(Date(0), Date(5_000))
        assertEquals(3, summary.count)
        assertEquals(1, summary.failed)
        assertEquals(8.0, summary.slowestDuration!!, 0.0)
        assertEquals("cdn.example.org", summary.slowestHost)
        assertEquals(12.0, summary.totalDuration, 0.0)

        // The slow record runs until 9000 ms, yet a 6000–7000 window counts it not, so overlapping
        // the window is not enough to be included.
        assertEquals(0, hub.summarizeBetween(Date(6_000), Date(7_000)).count)
        hub.removeDelegate(listener)
        hub.dispatchRequest(createRecord(UUID.randomUUID(), ok, response(ok, 200), null, start, end, 2.0, null))
        // After removal the third dispatch is not seen, so the list stays at two.
        assertEquals(2, seen.size)
        assertNull(createRecord(UUID.randomUUID(), ok, null, null, start, end, 2.0, null).requestByteSize)
    }
}
