package com.cylanix.libs.geolocationsdk.store

/** Thrown when a session is read before one was set, or the set one is not valid. */
class SessionNotSetException : Exception("Geolocation session is not set")
