package com.telrofen.welcome_obf

/** Kind of liveness proof recorded during a selfie. */
enum class LivenessType {
    PHOTO_LIVENESS,
    VIDEO_LIVENESS,
}
