/*
 * Groups region, session id and product strings into one data value.
 */
package com.cylanix.libs.geolocationsdk.events

internal data class NoSuccessfulJWTFound(val region: String, val sessionId: String, val product: String)
