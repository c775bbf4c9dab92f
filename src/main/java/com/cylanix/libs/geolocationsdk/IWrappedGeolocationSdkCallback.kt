package com.cylanix.libs.geolocationsdk

import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationRejection
import com.cylanix.libs.geolocationsdk.docs.Location
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

/**
 * Adaptation of IGeolocationSdkCallback that adds a flow identifier to location failures.
 */
interface IWrappedGeolocationSdkCallback : IGeolocationSdkCallback {
  /**
   * This is called for location failures together with the flow identifier of the request
   * @param region optional - the states region - 2 character name
   * @param product optional - the requested product vertical
   * @param error the GeolocationError objects
   * @param flowIdentifier the flow identifier of the request
   */
  fun locationFailureWithFlowIdentifier(
    region: String?,
    product: String?,
    error: GeolocationError,
    flowIdentifier: FlowIdentifier
  )

  /**
   * These overrides only delegate to the parent defaults. The forwarding chain stays the same for
   * wrapped callbacks: the four-argument pass goes to the three-argument pass, and the
   * five-argument rejection goes to the three-argument one.
   */
  override fun geolocationPassed(region: String, product: String, jwt: String) {
    super.geolocationPassed(region, product, jwt)
  }

  override fun geolocationPassed(region: String, product: String, jwt: String, location: Location?) {
    super.geolocationPassed(region, product, jwt, location)
  }

  override fun geolocationRejected(region: String, product: String, rejection: GeolocationRejection) {
    super.geolocationRejected(region, product, rejection)
  }

  override fun geolocationRejected(
    region: String,
    product: String,
    rejection: GeolocationRejection,
    jwt: String,
    location: Location?
  ) {
    // Reaches the parent default, which calls the three-argument rejection.
    super.geolocationRejected(region, product, rejection, jwt, location)
  }
}
