package com.telrofen.welcome_sdk

/**
 * STANDARD runs every step against the server; CAPTURE_ONLY only captures and stores locally
 * (delayed onboarding, synced later).
 */
enum class SdkMode {
    STANDARD,
    CAPTURE_ONLY,
}
