package com.cylanix.libs.geolocationsdk.store

import com.cylanix.libs.geolocationsdk.config.ProductArea

/** The product area the app works in; every set posts ProductAreaChangedEvent. */
interface IProductStore {
    var product: ProductArea
}
