/*
 * Holds a shared user-facing error message text.
 */
package com.cylanix.libs.geolocationsdk.utils

object Constants {
    const val genericErrorMessage = "We could not verify your location. Please try again."
}
