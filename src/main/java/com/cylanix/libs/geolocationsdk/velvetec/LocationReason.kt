/*
 * Reasons a location check was triggered, each mapped to a display string for logs.
 */
package com.cylanix.libs.geolocationsdk.velvetec

/**
 * The reason text is a label and need not match the constant name.
 */
enum class LocationReason(val reason: String) {
    DEFAULT("Unknown"),

    DEFAULT_LOCATION_INVALID("Invalid Location"),

    // CHANGED
    SESSION_CHANGED("Login / Register"),

    REGION_CHANGED("Region Change"),

    // NO CHANGE
    SAME_SESSION("Login"),

    REFRESH("Renew Location"),
    GAME_LAUNCHED("Game Launch"),
    PERMISSIONS_SERVICES_CHANGE("Wager"),
    IP_CHANGED("IP Changed")
}
