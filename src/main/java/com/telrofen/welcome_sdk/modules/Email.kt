package com.telrofen.welcome_sdk.modules

/** Flow step EMAIL; its settings come from the Builder. */
class Email private constructor(builder: Builder) : BaseModule(Modules.EMAIL) {

    val otpVerificationEnabled: Boolean = builder.otpVerificationEnabled

    class Builder {
        internal var otpVerificationEnabled: Boolean = false
        fun setOtpVerificationEnabled(value: Boolean) = apply { otpVerificationEnabled = value }
        fun build() = Email(this)
    }
}
