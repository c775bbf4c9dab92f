/*
 * Turns a RawEvent into an AnalyticsEvent, copying its type value and properties and lifting the
 * screen name and timestamp out of the property map.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.EventValues

object EventMapper {

    @JvmStatic
    fun mapEvent(event: RawEvent): AnalyticsEvent {
        // A null property map or a missing key gives null here; a value of another type fails the
        // cast.
        val screenName = event.properties?.get(EventValues.SCREEN_NAME.value) as String?
        val timestamp = event.properties?.get(EventValues.TIMESTAMP.value) as Long?
        return AnalyticsEvent(
            event.type.value,
            null,
            screenName,
            event.properties,
            timestamp
        )
    }
}
