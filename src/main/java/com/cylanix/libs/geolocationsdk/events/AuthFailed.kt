package com.cylanix.libs.geolocationsdk.events

/** Signal without data (posted as the object itself). */
object AuthFailed
