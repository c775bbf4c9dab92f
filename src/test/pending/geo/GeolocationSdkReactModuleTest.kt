package com.cylanix.libs.geolocationsdk

import com.cylanix.skillgames.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.RnHost
import start.Servers
import start.pumpUntil
import stubs.servers.geo.GeoHost

/**
 * The JS side's geolocation check through the app's package list, against the replacement backend:
 * a fix inside the region's boundary yields a passed event with a token the backend signed, one
 * outside yields a rejection with the backend's reason.
 */
@RunWith(RobolectricTestRunner::class)
class GeolocationSdkReactModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val react = HostReactContext(app, app.reactPackages)
    private val servers = Servers.startFor("GeolocationSdkReactModule", app)

    private fun call(method: String, vararg args: Any?) = RnHost.call(react, "GeolocationSdkReactModule", method, args.toList())

    private fun events() = react.jsCalls.map { it.args.joinToString { a -> start.JsValues.toJson(a) } }

    private val config = mapOf(
        "appDomain" to mapOf("product" to "sportsbook", "region" to "NJ"),
        "environment" to mapOf("type" to "devStack", "name" to "local"),
        "clientAuthToken" to "client-token",
        "appName" to "Skill Games",
        "appVersion" to "1.0",
        "country" to "US",
        "session" to mapOf("userId" to "user-7", "userAuthToken" to "user-token", "sessionId" to "4242"),
    )

    @After
    fun tearDown() = servers.forEach { it.close() }

    @Test
    fun locateUserPassesInsideTheBoundaryAndIsRejectedOutsideIt() {
        assertTrue(call("initialize").settled)
        call("initCallback")
        assertEquals(true, call("setConfig", config).value)

        call("locateUser", "Login", false)
        assertTrue("no pass in ${events()}", pumpUntil { events().any { "geolocation-sdk/geolocation-passed" in it } })
        val token = call("getGeolocationToken").value as String
        val server = servers.single() as stubs.servers.geo.GeoServer
        val claims = server.verifyToken(token)
        assertNotNull(claims)
        claims!!
        assertEquals("NJ", claims.getString("region"))
        assertEquals("user-7", claims.getString("sub"))

        // Across the river, in Pennsylvania: the backend rejects the fix.
        GeoHost.placeDevice(app, 39.9526, -75.6652)
        call("locateUser", "Wager", true)
        assertTrue("no rejection in ${events()}", pumpUntil { events().any { "geolocation-sdk/geolocation-rejected" in it } })
        assertTrue(events().first { "geolocation-rejected" in it }.contains("outside_boundary"))
    }
}
