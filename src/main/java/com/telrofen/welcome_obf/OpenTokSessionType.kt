package com.telrofen.welcome_obf

/** Which module a video-streaming session belongs to. */
enum class OpenTokSessionType {
    ID_SCAN,
    SELFIE_SCAN,
    VIDEO_CONFERENCE,
}
