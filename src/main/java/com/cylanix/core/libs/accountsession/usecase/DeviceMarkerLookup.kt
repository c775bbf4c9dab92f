/*
 * Finds the device marker stored for an email address by comparing stored usernames without regard
 * to letter case, returning null when none matches.
 */
package com.cylanix.core.libs.accountsession.usecase

import app.session.storage.DeviceMarkerStorage

class DeviceMarkerLookup(
    private val deviceMarkersDataSource: DeviceMarkerStorage,
) {
    fun findDeviceMarker(emailAddress: String): String? =
        deviceMarkersDataSource.getDeviceMarkerData()
            .entries
            .firstOrNull { (username, _) ->
                username.equals(emailAddress, ignoreCase = true)
            }
            ?.value
}
