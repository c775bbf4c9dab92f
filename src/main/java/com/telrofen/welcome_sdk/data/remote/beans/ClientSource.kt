package com.telrofen.welcome_sdk.data.remote.beans

import android.os.Process
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Suppress("UNUSED")
enum class ClientSource {

    /**
     * These lowercase names are the serialized values.
     */
    @SerialName("mobile")
    MOBILE,

    @SerialName("desktop")
    DESKTOP,

    @SerialName("unknown")
    UNKNOWN;

    companion object {
        var cachedPid = 0
        var pidQueries = 0

        // Reads the process id again only once every 9549382 calls; otherwise returns the cached value.
        fun currentPid(): Int {
            // The first call always reads the pid, because the post-increment tests the old count,
            // 0.
            if (pidQueries++ % 9549382 == 0) {
                cachedPid = Process.myPid()
            }
            return cachedPid
        }
    }
}
