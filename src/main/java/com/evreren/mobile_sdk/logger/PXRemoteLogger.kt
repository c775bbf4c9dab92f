package com.evreren.mobile_sdk.logger

import app.device2.DeviceInfo2
import appinfo.AppInfo
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.api_data.PXAPIDataManager
import org.json.JSONObject

/**
 * Sends the SDK's own failures to the service, with the device and app they happened on.
 */
object PXRemoteLogger {
    suspend fun send(appId: String, payload: JSONObject, deviceInfo: DeviceInfo2, appInfo: AppInfo) {
        val body = JSONObject()
            .put("appId", appId)
            .put("log", payload)
            .put("device", JSONObject().put("model", deviceInfo.deviceModel).put("os", deviceInfo.osVersion))
            .put("app", JSONObject().put("package", appInfo.packageName).put("version", appInfo.versionName))
        try {
            PXAPIDataManager().executeRequest(
                "${EvreRen.collectorUrl(appId)}/api/v1/logs",
                0,
                hashMapOf("Content-Type" to "application/json"),
                body.toString(),
                true,
            )
        } catch (e: Exception) {
            // A log that cannot be sent is dropped.
        }
    }
}
