package com.telrofen.welcome_sdk.modules

/** Selfie step that authenticates the user against an existing identity. */
class FaceAuthentication private constructor(builder: SelfieScan.Builder) : SelfieScan(builder, Modules.AUTHENTICATION) {

    class Builder : SelfieScan.Builder() {
        override fun build(): FaceAuthentication = FaceAuthentication(this)
    }
}
