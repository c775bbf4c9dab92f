/*
 * Holds the current product area, starting at Unknown, and posts a ProductAreaChangedEvent on
 * every assignment.
 */
package com.cylanix.libs.geolocationsdk.store

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.config.ProductAreaChangedEvent

class ProductStore(val bus: EventRegistry) : IProductStore {
    override var product: ProductArea = ProductArea.Unknown
        set(value) {
            // Posted before the field changes, so the event carries the old value then the new
            // one, even when they are equal.
            bus.post(ProductAreaChangedEvent(field, value))
            field = value
        }
}
