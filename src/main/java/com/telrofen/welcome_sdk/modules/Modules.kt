package com.telrofen.welcome_sdk.modules

/**
 * Every kind of step an onboarding flow can hold. A server flow names its modules by these
 * constant names (ModuleConfig.fromJson matches them exactly).
 */
enum class Modules {
    PHONE,
    EMAIL,
    ID,
    PROCESS_ID,
    DOCUMENT_CAPTURE,
    SELFIE,
    AUTHENTICATION,
    FACE_MATCH,
    GOVERNMENT_VALIDATION,
    ANTIFRAUD,
    NAME_CAPTURE,
    INCODE_WATCHLIST,
    GLOBAL_WATCHLIST,
    CUSTOM_WATCHLIST,
    EKYC,
    EKYB,
    NFC_SCAN,
    VIDEO_SELFIE,
    ACCEPT_VIDEO_SELFIE,
    USER_CONSENT,
    ML_CONSENT,
    COMBINED_CONSENT,
    GEOLOCATION,
    ID_INFO,
    AES,
    SIGNATURE,
    CONFERENCE,
    CURP_VALIDATION,
    DYNAMIC_FORMS,
    CUSTOM_MODULE,
    QR_SCAN,
    INE_VALIDATION,
    TAX_ID_VALIDATION,
    APPROVE,

    // Names under which server flows list some of the modules above.
    ID_CAPTURE,
    ADDRESS,
    GOVT_VALIDATION,
    GOVT_VALIDATION_PROVISIONING,
    WATCHLIST,
    EXTERNAL_VERIFICATION,
    VIDEO_ONBOARDING,
    ID_OCR,
    AE_SIGNATURE,
}
