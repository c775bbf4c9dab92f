/*
 * Player location verification states, each with a lowercase display string.
 */
package com.cylanix.libs.geolocationsdk.velvetec

enum class LocationStatus(val status: String) {
    LOGGED_OUT("logged out"),
    IN_PROGRESS("location verifying"),
    NOT_VERIFIED("location not verified"),
    VERIFIED("location verified"),
    ERROR("location error")
}
