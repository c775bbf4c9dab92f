package com.cylanix.libs.geolocationsdk

import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationInvalidation
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationRejection
import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.logging.LogLevel
import com.cylanix.libs.geolocationsdk.logging.LoggerConfig

/**
 * Allows the app to listen for events surrounding location events.
 */
interface IGeolocationSdkCallback {
  /**
   * This is called when location services are polling for your location.
   * @param region optional - the states region - 2 character name
   * @param product optional - the requested product vertical
   */
  fun locationInProgress(region: String?, product: String?)

  /**
   * This is called when geolocation fails.
   * @param region optional - the states region - 2 character name
   * @param product optional - the requested product vertical
   * @param error the GeolocationError objects
   */
  fun locationFailure(region: String?, product: String?, error: GeolocationError)

  /**
   * This is called when geolocation passed.
   * @param region The state region
   * @param product The product vertical
   * @param jwt The authorization JwtToken
   * @param location An object that contains the location data.
   */
  fun geolocationPassed(region: String, product: String, jwt: String, location: Location?) {
    // The location-aware overload forwards to the three-argument form, so an implementer who
    // overrides only that form still receives passes, but without the location.
    geolocationPassed(region, product, jwt)
  }

  /**
   * This is called when geolocation passed.
   * @param region The state region
   * @param product The product vertical
   * @param jwt The authorization JwtToken
   */
  fun geolocationPassed(region: String, product: String, jwt: String) {}

  /**
   * This is called when geolocation is rejected.
   * @param region the states region - 2 character name
   * @param product the requested product vertical
   * @param rejection the geolocation rejection data
   */
  fun geolocationRejected(region: String, product: String, rejection: GeolocationRejection) {}

  /**
   * This is called when geolocation is rejected.
   * @param region the states region - 2 character name
   * @param product the requested product vertical
   * @param rejection the geolocation rejection data
   * @param jwt the jwt string
   * @param location if available, the decoded location
   */
  fun geolocationRejected(
    region: String,
    product: String,
    rejection: GeolocationRejection,
    jwt: String,
    location: Location?
  ) {
    // Forwards to the three-argument rejection overload, dropping jwt and location. Override this
    // form to receive them.
    geolocationRejected(region, product, rejection)
  }

  /**
   * This is called when an existing geolocation is invalidated.
   * @param generatedInAndUsableForRegion optional - null if invalidated for all - the specific region
   * @param usableForProducts optional - null if all active products
   * @param invalidatedForReason the reason
   */
  fun geolocationInvalidated(
    generatedInAndUsableForRegion: String?,
    usableForProducts: List<String>?,
    invalidatedForReason: GeolocationInvalidation
  )

  /**
   * This is called for configured logging
   * @param name the event name
   * @param properties additional properties for the log
   */
  fun logEvent(name: String, properties: Map<String, String> = mapOf())

  /**
   * This is called for configured logging
   * @param eventName the event name
   * @param logLevel the level of logging for this event
   * @param attributes additional attributes for the log
   */
  fun logEvent(
    eventName: String,
    logLevel: LogLevel,
    attributes: Map<String, Any?> = mapOf()
  )

  /**
   * This is called for logging configuration properties
   * @param loggerConfig log config object
   * @param tags additional tag properties for log
   */
  fun beginLogging(loggerConfig: LoggerConfig, tags: Map<String, String>)
}
