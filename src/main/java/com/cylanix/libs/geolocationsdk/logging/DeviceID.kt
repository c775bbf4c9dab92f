/*
 * Supplies a per-install device identifier, kept in a file in the app's private files directory so
 * it survives restarts. A background IO coroutine loads it at construction or creates and saves a
 * random UUID when no file exists.
 */
package com.cylanix.libs.geolocationsdk.logging

import com.cylanix.libs.geolocationsdk.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

class DeviceID(val appConfig: AppConfig) : IAttributeProvider {

    private val filename = "UUID"
    /**
     * Volatile because it is written on an IO thread and read by callers on other threads.
     */
    @Volatile
    private var identifier: String? = null

    init {
        CoroutineScope(Dispatchers.IO).launch {
            val file = File(
                appConfig.context.filesDir,
                filename
            )

            if (file.exists()) {
                identifier = file.readText()
            }

            // Reached when the file is absent; the new UUID is written out so later instances read
            // the same value.
            if (identifier == null) {
                val uuid = UUID.randomUUID().toString()
                identifier = uuid
                file.writeText(uuid)
            }
        }
    }

    override fun getAttributes(): Map<String, String?>
        {
            return mapOf("id" to getID())
        }

    /**
     * Returns null until the startup coroutine has set the identifier.
     */
    internal fun getID(): String? {
        return identifier
    }
}
