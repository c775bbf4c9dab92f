package com.telrofen.welcome_obf

/** A document stored for the session: its reference and where it can be downloaded. */
data class Document(
    val documentRef: String,
    val documentUrl: String,
)
