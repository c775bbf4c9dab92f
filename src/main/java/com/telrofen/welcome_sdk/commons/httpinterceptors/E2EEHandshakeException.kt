package com.telrofen.welcome_sdk.commons.httpinterceptors

import java.io.IOException

/** The end-to-end encryption key handshake with the server failed. */
class E2EEHandshakeException(message: String?) : IOException(message)
