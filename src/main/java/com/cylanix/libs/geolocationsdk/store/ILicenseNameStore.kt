package com.cylanix.libs.geolocationsdk.store

/** The license name (region) geolocations are requested for. */
interface ILicenseNameStore {
    var licenseName: String
}
