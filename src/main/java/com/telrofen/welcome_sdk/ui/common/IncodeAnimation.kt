package com.telrofen.welcome_sdk.ui.common

import com.airbnb.lottie.RenderMode
import com.telrofen.welcome_sdk.R

/**
 * The SDK's Lottie animations (raw resources). [expectedMd5Bytes] is the hash of the shipped file;
 * null accepts any file as the original, so the theme colours are applied to it.
 */
enum class IncodeAnimation(
    val resId: Int,
    val renderMode: RenderMode = RenderMode.AUTOMATIC,
    val expectedMd5Bytes: ByteArray? = null,
) {
    SELFIE(R.raw.onboard_sdk_anim_selfie),
    BARCODE_TUTORIAL(R.raw.onboard_sdk_anim_barcode_tutorial),
    ID_SCAN_TUTORIAL(R.raw.onboard_sdk_anim_id_scan_tutorial),
    ID_SCAN_TUTORIAL_BACK(R.raw.onboard_sdk_anim_id_scan_tutorial_back),
    ID_CAPTURE_TUTORIAL_PASSPORT(R.raw.onboard_sdk_anim_id_capture_tutorial_passport),
    ID_CAPTURE_TOO_DARK(R.raw.onboard_sdk_anim_id_capture_too_dark),
    ID_CAPTURE_ALIGN(R.raw.onboard_sdk_anim_id_capture_align),
    ID_CAPTURE_GLARE(R.raw.onboard_sdk_anim_id_capture_glare),
    ID_CAPTURE_WRONG_SIDE_FRONT(R.raw.onboard_sdk_anim_id_capture_wrong_side_front),
    ID_CAPTURE_WRONG_SIDE_BACK(R.raw.onboard_sdk_anim_id_capture_wrong_side_back),
    ID_CAPTURE_BLUR(R.raw.onboard_sdk_anim_id_capture_blur),
    ID_CAPTURE_FLIP(R.raw.onboard_sdk_anim_id_capture_flip),
}
