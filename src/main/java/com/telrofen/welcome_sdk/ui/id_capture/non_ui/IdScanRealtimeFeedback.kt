package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import androidx.annotation.Keep

/** What the ID in the frame needs, for a host without the SDK's screens. */
@Keep
enum class IdScanRealtimeFeedback {
    FillTheFrame,
    BlurryId,
    GlareId,
    MisalignedId,
    TooDark,
    WrongIdSideFront,
    WrongIdSideBack,
}
