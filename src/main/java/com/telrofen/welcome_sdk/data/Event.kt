package com.telrofen.welcome_sdk.data

/** Analytics events the modules send; [value] is the name the backend stores. */
enum class Event(val value: String) {
    ACTION_UP("actionUp"),
    CAMERA_SELFIE("cameraSelfie"),
    CONTINUE("continue"),
    EMAIL_CHANGE_CLICKED("emailChangeClicked"),
    ERROR("error"),
    FACE_AUTHENTICATION_FAILED("faceAuthenticationFailed"),
    FACE_AUTHENTICATION_SUCCEEDED("faceAuthenticationSucceeded"),
    INCODE_WATCHLIST_VALIDATION_FAILED("incodeWatchlistValidationFailed"),
    INCODE_WATCHLIST_VALIDATION_SUCCEEDED("incodeWatchlistValidationSucceeded"),
    OTP_CORRECT_ENTERED("otpCorrectEntered"),
    OTP_SUBMITTED("otpSubmitted"),
    OTP_TRY_AGAIN_CLICKED("otpTryAgainClicked"),
    OTP_WRONG_ENTERED("otpWrongEntered"),
    PHONE_CHANGE_CLICKED("phoneChangeClicked"),
    SELFIE_ATTEMPT_FAILED("selfieAttemptFailed"),
    SELFIE_UPLOAD_PROGRESS("selfieUploadProgress"),
    SELFIE_UPLOAD_SUCCEEDED("selfieUploadSucceeded"),
    START_SELFIE("startSelfie"),
    SWITCH_TO_MANUAL_CAPTURE_SELFIE("switchToManualCaptureSelfie"),
    TUTORIAL_SELFIE("tutorialSelfie"),
    SCREEN_OPENED("screenOpened"),
    MODULE_STARTED("moduleStarted"),
}
