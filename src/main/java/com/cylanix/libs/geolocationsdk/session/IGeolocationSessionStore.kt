/*
 * Keeps one geolocation session that can be set, read or cleared, and checked for presence and
 * validity.
 */
package com.cylanix.libs.geolocationsdk.session

interface IGeolocationSessionStore {
    fun clearSession()
    fun getSession(): GeolocationSession
    fun hasSession(): Boolean
    fun hasValidSession(): Boolean
    fun setSession(session: GeolocationSession)
}
