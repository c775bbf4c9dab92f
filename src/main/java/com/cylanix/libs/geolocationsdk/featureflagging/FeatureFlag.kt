package com.cylanix.libs.geolocationsdk.featureflagging

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/** Flags the SDK reads, with the value used while no experiment value is known. */
enum class FeatureFlag(val key: String, val defaultValue: JsonElement) {
    UseHandlerThreadForVelveTec("geolocation-sdk-use-handler-thread", JsonPrimitive(false)),
}
