package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager

/** Binds a module's frame streaming to the SDK's video-streaming session. */
class OpenTokBinding(private val welcome: IncodeWelcome, private val videoStreamingManager: VideoStreamingManager) {
    fun connect(type: OpenTokSessionType) = videoStreamingManager.connect(type)

    fun disconnect(type: OpenTokSessionType) = welcome.disconnectOpenTokSession(type)
}
