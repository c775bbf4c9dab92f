package com.telrofen.welcome_sdk.ui.geolocation.helpers

/**
 * Receives one location; null when none could be had.
 */
fun interface OnLocationProvidedListener<T> {
    fun onLocationProvided(location: T?)
}
