package com.cylanix.core.libs.accountsession.usecase

import app.session.storage.DeviceMarkerStorage

class DeviceMarkerStore(
    private val deviceMarkersDataSource: DeviceMarkerStorage
) {

    companion object {
        private const val MAX_SIZE = 3
    }

    fun updateDeviceMarkers(
        emailString: String,
        newDeviceMarker: String
    ): Map<String, String> {
        val updatedDeviceMarkerData = updateDeviceMarkerData(
            deviceMarkerData = deviceMarkersDataSource.getDeviceMarkerData(),
            emailString = emailString,
            newDeviceMarker = newDeviceMarker
        )
        deviceMarkersDataSource.saveDeviceMarkerData(updatedDeviceMarkerData)
        return updatedDeviceMarkerData
    }

    private fun updateDeviceMarkerData(
        deviceMarkerData: Map<String, String>,
        emailString: String,
        newDeviceMarker: String
    ): MutableMap<String, String> =
        deviceMarkerData
            .toMutableMap()
            .also {
                // Removing before reinserting moves this email to the end of the insertion order
                // (toMutableMap gives a LinkedHashMap). The key match here ignores letter case.
                it.keys.removeAll { key -> key.equals(emailString, ignoreCase = true) }
                it[emailString] = newDeviceMarker
                // Drop the oldest entry once the limit is exceeded
                if (it.size > MAX_SIZE) {
                    // keys.first() is the least recently updated email. With three stored and a
                    // new email added, size 4 drops that one, leaving three.
                    it.remove(it.keys.first())
                }
            }

}
