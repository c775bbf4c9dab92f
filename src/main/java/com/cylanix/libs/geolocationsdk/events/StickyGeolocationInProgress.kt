/*
 * Carries a region and product as plain strings, with no flow identifier.
 */
package com.cylanix.libs.geolocationsdk.events

data class StickyGeolocationInProgress(
  val region: String,
  val product: String,
)
