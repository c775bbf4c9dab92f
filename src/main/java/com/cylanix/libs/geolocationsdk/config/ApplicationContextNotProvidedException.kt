package com.cylanix.libs.geolocationsdk.config

/** Thrown when initialize gets a context that leads to no Application. */
class ApplicationContextNotProvidedException : Exception("An application context is required")
