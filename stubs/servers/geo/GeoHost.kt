// The device side of the geolocation example: the replacement backend plus what the device has (a fix, permissions).
package stubs.servers.geo

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import org.robolectric.Shadows.shadowOf

/**
 * Starts the geolocation backend with New Jersey's boundary (a box around the state), routes the SDK's
 * dev-stack environment "local" to it, grants the location permissions and puts a fresh fix into the
 * LocationManager shadow: `-Dgeo.location=LAT,LON` (default: Trenton, inside the boundary).
 */
object GeoHost {
    val NJ = listOf(
        GeoServer.Point(38.9, -75.6), GeoServer.Point(41.4, -75.6),
        GeoServer.Point(41.4, -73.9), GeoServer.Point(38.9, -73.9),
    )

    fun start(app: Application): GeoServer {
        val server = GeoServer().start().routeDevStack("local")
        server.setBoundary("NJ", NJ)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val (lat, lon) = (System.getProperty("geo.location") ?: "40.2206,-74.7597").split(",").map { it.trim().toDouble() }
        placeDevice(app, lat, lon)
        return server
    }

    /** A GPS fix at (lat, lon), 10 m accurate, taken now. */
    fun placeDevice(app: Application, lat: Double, lon: Double, ageMs: Long = 0) {
        val manager = app.getSystemService(LocationManager::class.java)
        val shadow = shadowOf(manager)
        shadow.setLocationEnabled(true)
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lon
            accuracy = 10f
            time = System.currentTimeMillis() - ageMs
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() - ageMs * 1_000_000
        }
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix)
    }
}
