/*
 * Holds one replaceable GeolocationConfig and also supplies log attributes.
 */
package com.cylanix.libs.geolocationsdk.config

import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

interface IConfigStore : IAttributeProvider {
    var config: GeolocationConfig
}
