package com.cylanix.libs.geolocationsdk.store

/** The region (license name) the app works in; every set posts RegionAvailable. */
interface IRegionStore {
    var region: String?
}
