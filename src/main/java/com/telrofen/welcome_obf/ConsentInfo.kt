package com.telrofen.welcome_obf

/** Which consent regulation applies to the session, and whether its consent is mandatory. */
data class ConsentInfo(
    val regulationType: String,
    val showMandatoryConsent: Boolean,
)
