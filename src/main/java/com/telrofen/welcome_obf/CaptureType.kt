package com.telrofen.welcome_obf

/** Whether a capture was taken automatically or by the user (sent as the captureType query). */
enum class CaptureType {
    AUTO,
    MANUAL,
}
