package com.telrofen.welcome_sdk

/** Server-side validations a session asks for (sent by name when the session starts). */
enum class OnboardingValidationModule {
    id,
    liveness,
    faceRecognition,
    governmentValidation,
    videoSelfie,
    idOcr,
    watchlist,
}
