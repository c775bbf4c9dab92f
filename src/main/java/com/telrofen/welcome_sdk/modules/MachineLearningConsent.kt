package com.telrofen.welcome_sdk.modules

/** Flow step ML_CONSENT; its settings come from the Builder. */
class MachineLearningConsent private constructor(builder: Builder) : BaseModule(Modules.ML_CONSENT) {

    val consentType: String = builder.consentType

    class Builder {
        internal var consentType: String = ""
        fun setConsentType(value: String) = apply { consentType = value }
        fun build() = MachineLearningConsent(this)
    }
}
