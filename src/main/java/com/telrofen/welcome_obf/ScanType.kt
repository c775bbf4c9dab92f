package com.telrofen.welcome_obf

/**
 * Kinds of step an offline onboarding stores; [key] is the module-type name kept with each stored
 * step (the same text under value, value() and pulseOffset(), as the callers read it).
 */
enum class ScanType(val key: String) {
    ID_SCAN("ID_SCAN"),
    PROCESS_ID("PROCESS_ID"),
    SELFIE_SCAN("SELFIE_SCAN"),
    DOCUMENT_SCAN("DOCUMENT_SCAN"),
    FACE_MATCH("FACE_MATCH"),
    COMBINED_CONSENT("COMBINED_CONSENT");

    val value: String
        get() = key

    fun value(): String = key

    fun pulseOffset(): String = key
}
