package com.salesforce.android.smi.network.data.model

import android.content.Context
import android.os.Build
import com.salesforce.android.smi.common.internal.util.DeviceLoader
import java.util.UUID

/**
 * This device as the messaging service knows it: an id made once and kept in the app's
 * preferences, and the platform it runs on.
 */
class Device internal constructor(
    val deviceId: String,
    val model: String,
    val osVersion: String,
) {
    companion object : DeviceLoader<Context, Device>({ context -> readDevice(context.applicationContext) }) {
        const val DEVICE_TYPE = "Mobile"
        const val OS = "Android"
    }
}

private const val PREFS = "smi_device"
private const val KEY_DEVICE_ID = "deviceId"

/**
 * Reads the id kept in the preferences, making one the first time.
 */
private fun readDevice(context: Context): Device {
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    val id = prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString(KEY_DEVICE_ID, it).commit()
    }
    return Device(id, Build.MODEL ?: "", Build.VERSION.RELEASE ?: "")
}

enum class DeviceRegistrationStatus {
    Unregistered,
    Registered,
}

/**
 * This installation of the app: its name and version as sent with every token request, and the
 * per-install id the service ties unauthenticated conversations to.
 */
class Install private constructor(
    val appName: String,
    val clientVersion: String,
    val device: Device,
) {
    companion object {
        const val CLIENT_VERSION = "1.9.2"

        fun load(context: Context): Install {
            val appContext = context.applicationContext
            val appName = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()
                .ifEmpty { appContext.packageName }
            return Install(appName, CLIENT_VERSION, Device.get(appContext))
        }
    }
}
