/*
 * Holds the values a new onboarding session is started with, as read-only properties copied from a
 * `Builder` when `build` runs. Each setter stores one value and returns the same builder, so calls
 * chain. Fields never set stay null, and end-to-end encryption stays off. Changing the builder
 * after `build` does not alter a config already built, though the validation list is held by
 * reference, not copied.
 */
package com.telrofen.welcome_sdk

/**
 * What a new onboarding session is started with. Build it with [Builder]; every field is optional.
 */
class SessionConfig private constructor(builder: Builder) {

    /** How request bodies are protected once the E2EE handshake has run. */
    enum class E2eEncryptionAlgorithm {
        AES_GCM,
        SHA256,
    }

    val interviewId: String? = builder.interviewId
    val configurationId: String? = builder.configurationId
    /**
     * Null when the caller never set a list; an empty list is kept as given, so the two cases stay
     * distinct.
     */
    val validationModuleList: List<OnboardingValidationModule>? = builder.validationModuleList
    val queueName: String? = builder.queueName
    val externalId: String? = builder.externalId
    val externalCustomerId: String? = builder.externalCustomerId
    val externalToken: String? = builder.externalToken
    /**
     * The flag and the algorithm are set independently. A config can be built with encryption
     * enabled and a null algorithm, or with an algorithm while encryption is off.
     */
    val e2eEncryptionEnabled: Boolean = builder.e2eEncryptionEnabled
    val e2eEncryptionAlgorithm: E2eEncryptionAlgorithm? = builder.e2eEncryptionAlgorithm

    class Builder {
        internal var interviewId: String? = null
        internal var configurationId: String? = null
        internal var validationModuleList: List<OnboardingValidationModule>? = null
        internal var queueName: String? = null
        internal var externalId: String? = null
        internal var externalCustomerId: String? = null
        internal var externalToken: String? = null
        internal var e2eEncryptionEnabled: Boolean = false
        internal var e2eEncryptionAlgorithm: E2eEncryptionAlgorithm? = null

        fun setInterviewId(value: String?) = apply { interviewId = value }
        fun setConfigurationId(value: String?) = apply { configurationId = value }
        fun setValidationModuleList(value: List<OnboardingValidationModule>?) = apply { validationModuleList = value }
        fun setQueueName(value: String?) = apply { queueName = value }
        fun setExternalId(value: String?) = apply { externalId = value }
        fun setExternalCustomerId(value: String?) = apply { externalCustomerId = value }
        fun setExternalToken(value: String?) = apply { externalToken = value }
        fun setE2eEncryptionEnabled(value: Boolean) = apply { e2eEncryptionEnabled = value }
        fun setE2eEncryptionAlgorithm(value: E2eEncryptionAlgorithm?) = apply { e2eEncryptionAlgorithm = value }
        /**
         * No field is checked or required, so any combination, including a builder with nothing
         * set, yields a config.
         */
        fun build() = SessionConfig(this)
    }
}
