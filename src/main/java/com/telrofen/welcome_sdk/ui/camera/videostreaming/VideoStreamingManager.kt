/*
 * Keeps a thread-safe set of session types: connect adds one, disconnect removes it and
 * isConnected checks it.
 */
package com.telrofen.welcome_sdk.ui.camera.videostreaming

import android.content.Context
import com.telrofen.welcome_obf.OpenTokSessionType
import java.util.Collections

/** Keeps which modules currently stream camera frames to the video session. */
class VideoStreamingManager(private val context: Context) {
    /**
     * The synchronized set holds each type at most once, so a repeated connect adds nothing, and
     * it can be used from different threads.
     */
    private val connected = Collections.synchronizedSet(LinkedHashSet<OpenTokSessionType>())

    fun connect(type: OpenTokSessionType) {
        connected.add(type)
    }

    fun disconnect(type: OpenTokSessionType) {
        connected.remove(type)
    }

    fun isConnected(type: OpenTokSessionType): Boolean = type in connected
}
