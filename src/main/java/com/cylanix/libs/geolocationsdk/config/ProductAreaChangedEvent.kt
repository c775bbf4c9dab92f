/*
 * Pairs the area in effect before a switch with the one after it.
 */
package com.cylanix.libs.geolocationsdk.config

internal data class ProductAreaChangedEvent(
    val previousProductArea: ProductArea,
    val currentProductArea: ProductArea
)
