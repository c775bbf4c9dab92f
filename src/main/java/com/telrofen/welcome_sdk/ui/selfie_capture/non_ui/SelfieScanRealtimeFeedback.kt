package com.telrofen.welcome_sdk.ui.selfie_capture.non_ui

import androidx.annotation.Keep

/** The hint a UI-less host shows while the face is not yet right. */
@Keep
enum class SelfieScanRealtimeFeedback {
    NO_FACE_DETECTED,
    FACE_TILTED,
    FACE_ROTATED_LEFT,
    FACE_ROTATED_RIGHT,
    TOO_CLOSE,
    TOO_FAR,
    ALIGN_FACE,
    LENSES_DETECTED,
    MASK_DETECTED,
    HEAD_COVERED,
    EYES_CLOSED,
    LOW_IMAGE_QUALITY,
    FACE_OCCLUSION_DETECTED,
}
