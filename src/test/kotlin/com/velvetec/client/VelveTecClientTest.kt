/*
 * Drives the client end to end against a local GeoServer stub that serves licenses and issues JWTs
 * for a polygon boundary. Each test resets the client singleton and gives it a listener, identity
 * and reason. It then places a simulated GPS fix, sets a license fetched from the stub and
 * requests a geolocation. A packet event is posted to the stub's JWT endpoint, whose answer shows
 * a pass, a rejection or a refused replay; failure events are checked for their error code. Events
 * queue up in the listener's list, and awaitEvent takes them off in arrival order while idling the
 * main looper.
 */
package com.velvetec.client

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.geo.GeoServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class VelveTecClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started in setUp and stopped in tearDown around every test.
     */
    private val server = GeoServer()
    private lateinit var client: VelveTecClient
    /**
     * Each entry is a kind, "packet" or "failed", paired with the packet or the error; awaitEvent
     * removes entries from the front.
     */
    private val events = mutableListOf<Pair<String, Any?>>()

    // A square around central New Jersey.
    private val njBoundary = listOf(
        GeoServer.Point(39.5, -75.5), GeoServer.Point(41.3, -75.5),
        GeoServer.Point(41.3, -73.9), GeoServer.Point(39.5, -73.9),
    )

    @Before
    fun setUp() {
        // The client is a process-wide singleton; each test starts from a fresh one for its own app.
        VelveTecClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server.start()
        server.setBoundary("NJ", njBoundary)
        client = VelveTecClient.getInstance(app)
        client.setEventListener(object : VelveTecClientListener {
            override fun onGeolocationAvailable(encryptedGeolocation: String?) {
                events += "packet" to encryptedGeolocation
            }

            override fun onGeolocationFailed(error: Error?, errorMessage: String?) {
                events += "failed" to error
            }
        })
        // post sends the same user and session, with 4242 as a number, and the token's subject is
        // checked against this user id.
        client.userId = "user-7"
        client.userSessionID = "4242"
        client.geolocationReason = "Login"
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun locationInsideTheBoundaryEarnsAToken() {
        grantLocationAndPlaceDevice(40.22, -74.76)
        client.license = fetchLicense()

        val result = createJwt(awaitPacket())

        assertEquals("PASS", result.getString("geolocation_status"))
        assertEquals("NJ", result.getJSONObject("location").getString("region_code"))
        // The stub checks the token it signed and returns its claims, which carry the user id as
        // subject and the boundary's region.
        val claims = server.verifyToken(result.getString("jwt"))
        assertNotNull(claims)
        assertEquals("user-7", claims!!.getString("sub"))
        assertEquals("NJ", claims.getString("region"))
    }

    @Test
    fun locationOutsideTheBoundaryIsRejectedWithoutAToken() {
        grantLocationAndPlaceDevice(40.71, -73.5) // east of the boundary
        client.license = fetchLicense()

        val result = createJwt(awaitPacket())

        assertEquals("REJECTED", result.getString("geolocation_status"))
        assertFalse(result.has("jwt"))
        // A rejection carries its reasons under the solution's own object. The first reason names
        // the failed boundary check, and the request is marked retriable.
        val reasons = result.getJSONObject("velvetec_base").getJSONArray("rejection_reasons")
        assertEquals("OUTSIDE_BOUNDARY", reasons.getJSONObject(0).getString("code"))
        assertTrue(result.getJSONObject("velvetec_base").getBoolean("is_retriable"))
    }

    @Test
    fun aPacketCannotBeReplayed() {
        grantLocationAndPlaceDevice(40.22, -74.76)
        client.license = fetchLicense()
        val packet = awaitPacket()

        // The stub accepts a packet once; posting the very same packet again returns 400.
        assertEquals(200, post(packet).first)
        assertEquals(400, post(packet).first)
    }

    @Test
    fun malformedAndExpiredLicensesAreRefused() {
        assertLicenseRefused("not-a-license", Error.INVALID_LICENSE_FORMAT)
        // A 43-character key keeps the rest of the license well formed. Only its third field, a
        // time one second in the past, is left to refuse it as expired.
        val key = "A".repeat(43)
        assertLicenseRefused("VT1.abc.${System.currentTimeMillis() - 1000}.$key", Error.LICENSE_EXPIRED)
        // Neither refused license was stored, so the client still has none.
        assertNull(client.license)
    }

    @Test
    fun requestWithoutLicenseFails() {
        grantLocationAndPlaceDevice(40.22, -74.76)
        client.requestGeolocation()
        assertEquals("failed" to Error.LICENSE_NOT_SET, awaitEvent())
    }

    @Test
    fun requestWithoutLocationPermissionFails() {
        client.license = fetchLicense()
        client.requestGeolocation()
        assertEquals("failed" to Error.PERMISSIONS_NOT_GRANTED, awaitEvent())
    }

    @Test
    fun locationServicesOffAreReportedToTheHostAndCancelTheRequest() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        var reported: Set<IVelveTecClient.LocationServiceType>? = null
        var stopped: Error? = null
        // The device config listener records which services are off and answers false. With that
        // answer the request is canceled, and the cancel reaches both the failure event and the
        // stop-updating listener.
        client.setDeviceConfigEventListener { types -> reported = types; false }
        client.setStopUpdatingListener { error, _ -> stopped = error }
        client.license = fetchLicense()

        client.requestGeolocation()

        assertEquals("failed" to Error.REQUEST_CANCELED, awaitEvent())
        assertTrue(reported!!.containsAll(setOf(IVelveTecClient.LocationServiceType.GPS, IVelveTecClient.LocationServiceType.NETWORK)))
        assertEquals(Error.REQUEST_CANCELED, stopped)
    }

    @Test
    fun noFixYetFailsRetriably() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is on, but no location is ever simulated, so the client has no fix to report.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        client.license = fetchLicense()

        client.requestGeolocation()

        val event = awaitEvent()
        assertEquals("failed" to Error.LOCATION_UNAVAILABLE, event)
        assertTrue(Error.LOCATION_UNAVAILABLE.isNeedRetry)
    }

    /**
     * The setter must throw VelveTecClientException with the expected code. fail throws
     * AssertionError, which this catch does not take, so an accepted license still fails the test.
     */
    private fun assertLicenseRefused(license: String, expected: Error) {
        try {
            client.license = license
            fail("license $license accepted")
        } catch (e: VelveTecClientException) {
            assertEquals(expected, e.code)
        }
    }

    /**
     * Grants fine location, turns GPS on and delivers one fix with 12 m accuracy, stamped with the
     * current time.
     */
    private fun grantLocationAndPlaceDevice(lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat
                longitude = lon
                accuracy = 12f
                time = System.currentTimeMillis()
            },
        )
    }

    private fun fetchLicense(): String {
        // The comma in the solution list is URL-encoded. The license is taken from the first
        // solution in the reply.
        val url = URL(server.baseUrl + "geolocation/v1/initialization_parameters?supported_solutions=" +
            URLEncoder.encode("VELVETEC_BASE,RADAR", "UTF-8") + "&region=nj&product=SB")
        val body = JSONObject((url.openConnection() as HttpURLConnection).inputStream.readBytes().decodeToString())
        return body.getJSONArray("solutions").getJSONObject(0).getString("license")
    }

    private fun awaitPacket(): String {
        client.requestGeolocation()
        // requestGeolocation answers through the listener, so the next event must be a packet and
        // not a failure.
        val (kind, value) = awaitEvent()
        assertEquals("packet", kind)
        return value as String
    }

    private fun awaitEvent(): Pair<String, Any?> {
        // Polls for up to five seconds, idling the main looper every 10 ms. If nothing arrives,
        // the assertion fails with a message instead of removeAt throwing.
        val deadline = System.currentTimeMillis() + 5000
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no event from the client", events.isNotEmpty())
        return events.removeAt(0)
    }

    private fun createJwt(packet: String): JSONObject {
        val (status, body) = post(packet)
        assertEquals(200, status)
        return body
    }

    /**
     * Posts the packet to the stub's JWT endpoint with the client's user and session and returns
     * the status with the parsed body, for both success and error replies.
     */
    private fun post(packet: String): Pair<Int, JSONObject> {
        val body = JSONObject()
            .put("region", "NJ").put("product", "SB").put("solution", "VELVETEC_BASE")
            .put("geo_packet", packet).put("user_id", "user-7").put("session_id", 4242L)
        val connection = URL(server.baseUrl + "geolocation/v1/jwt/create").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        val status = connection.responseCode
        // HttpURLConnection throws from inputStream on error statuses, so replies of 400 and above
        // are read from errorStream.
        val stream = if (status < 400) connection.inputStream else connection.errorStream
        return status to JSONObject(stream.readBytes().decodeToString())
    }
}
