package com.telrofen.welcome_sdk.modules

/** Flow step PHONE; its settings come from the Builder. */
class Phone private constructor(builder: Builder) : BaseModule(Modules.PHONE) {

    val otpVerificationEnabled: Boolean = builder.otpVerificationEnabled

    class Builder {
        internal var otpVerificationEnabled: Boolean = false
        fun setOtpVerificationEnabled(value: Boolean) = apply { otpVerificationEnabled = value }
        fun build() = Phone(this)
    }
}
