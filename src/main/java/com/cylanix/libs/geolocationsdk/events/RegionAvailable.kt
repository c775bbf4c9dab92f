/*
 * Reports an available region and whether it changed, false unless set.
 */
package com.cylanix.libs.geolocationsdk.events

internal data class RegionAvailable(val region: String, val hasChanged: Boolean = false)
