package com.cylanix.libs.geolocationsdk.retrofit

/**
 * This interface indicates that class has custom tag for debug and logging purposes.
 */
interface TagProvider {
    /** This can be anything. Plain API Callback will passes this along with result event */
    val requestTag: Any?

    /** Convenience method that returns [requestTag] if it is a String, null otherwise */
    public fun stringTag(): String? = requestTag as? String

    /** Convenience method that returns [requestTag] if it is a String or default value otherwise */
    public fun stringTag(defaultValue: String): String = requestTag as? String ?: defaultValue
}
