package com.cylanix.libs.geolocationsdk.store

class LicenseNameStore : ILicenseNameStore {
    /** Empty until the first config sets it. */
    override var licenseName: String = ""
}
