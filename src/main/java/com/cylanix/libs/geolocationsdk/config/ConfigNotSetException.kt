package com.cylanix.libs.geolocationsdk.config

/** Thrown when the config is read before a valid one was set. */
class ConfigNotSetException : Exception("Geolocation config is not set")
