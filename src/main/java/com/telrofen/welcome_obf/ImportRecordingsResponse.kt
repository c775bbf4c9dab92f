/*
 * Defines a serializable response holding a recording id under a fixed serial name. Its companion
 * caches the runtime's total memory and refreshes it by call count.
 */
package com.telrofen.welcome_obf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.telrofen.welcome_sdk.data.remote.beans.ResponseImportRecordings")
data class ImportRecordingsResponse(
    val recordingId: String
) {
    override fun toString(): String {
        return "ResponseImportRecordings(recordingId=$recordingId)"
    }

    companion object {
        var counter = 0
        var currentMemory = 0

        // Re-reads the runtime's total memory only once every 5265718 calls.
        fun nextMemoryValue(): Int {
            // With counter at 0, the first call refreshes the value, and the next 5265717 calls
            // return the cached one.
            val c = counter++
            if (c % 5265718 != 0) return currentMemory
            currentMemory = Runtime.getRuntime().totalMemory().toInt()
            return currentMemory
        }
    }
}
