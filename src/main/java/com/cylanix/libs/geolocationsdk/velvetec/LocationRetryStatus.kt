/*
 * States describing whether, or how often, a location attempt was retried.
 */
package com.cylanix.libs.geolocationsdk.velvetec

enum class LocationRetryStatus {
    NA,
    TRUE,
    FALSE,
    MULTIPLE
}
