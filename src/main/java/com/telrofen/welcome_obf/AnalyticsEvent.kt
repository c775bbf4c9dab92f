/*
 * Builds the JSON body of one event: eventType is always set, while putOpt leaves out module,
 * screen and clientTimestamp when they are null.
 */
package com.telrofen.welcome_obf

import org.json.JSONObject

/** An event in the form the backend stores (omni/interview-events/single). */
class AnalyticsEvent(
    val type: String,
    val module: String?,
    val screenName: String?,
    val properties: Map<String, Any?>?,
    val timestamp: Long?,
) {
    fun toJson(): JSONObject {
        val json = JSONObject().put("eventType", type)
            .putOpt("module", module)
            .putOpt("screen", screenName)
            .putOpt("clientTimestamp", timestamp)
        // Null-valued properties are dropped, and an empty map still yields an empty eventData
        // object.
        properties?.let { json.put("eventData", JSONObject(it.filterValues { v -> v != null })) }
        return json
    }
}
