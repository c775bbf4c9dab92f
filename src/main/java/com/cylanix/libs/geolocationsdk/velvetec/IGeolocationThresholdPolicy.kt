package com.cylanix.libs.geolocationsdk.velvetec

/** Limits how many failed attempts in a row are retried before giving up. */
interface IGeolocationThresholdPolicy {
    val maxRetryCount: Int
    fun attempts(): Int
    /** Counts one more attempt; true once the limit has been reached. */
    fun hasReachedThreshold(): Boolean
    fun reset()
}
