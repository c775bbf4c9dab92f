/*
 * Enum that pairs each app visibility state with its display label.
 */
package com.cylanix.libs.geolocationsdk.logging

enum class AppStatus(val status: String) {
    FOREGROUND("Foreground"),
    BACKGROUND("Background")
}
