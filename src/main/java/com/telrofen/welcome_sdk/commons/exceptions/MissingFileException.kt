package com.telrofen.welcome_sdk.commons.exceptions

/** A stored capture the sync wanted to upload is no longer on disk. */
class MissingFileException @JvmOverloads constructor(cause: Throwable? = null) :
    RuntimeException("Captured file is missing", cause)
