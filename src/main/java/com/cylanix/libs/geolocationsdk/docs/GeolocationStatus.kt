/*
 * Two outcome values, each carrying its own name as its string.
 */
package com.cylanix.libs.geolocationsdk.docs

enum class GeolocationStatus(val value: String) {
    PASS("PASS"),
    REJECTED("REJECTED");
}
