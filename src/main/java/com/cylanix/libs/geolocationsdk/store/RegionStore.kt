/*
 * Holds the current region and posts RegionAvailable after every assignment.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.events.RegionAvailable

class RegionStore(val bus: EventRegistry) : IRegionStore {
    override var region: String? = null
        set(value) {
            // False on the first set from null. A null region is posted as an empty string.
            val isChanged = field != null && field != value
            field = value
            bus.post(RegionAvailable(region = value ?: "", hasChanged = isChanged))
        }
}
