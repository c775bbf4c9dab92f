/*
 * Configures a VIDEO_SELFIE step with feature flags for tutorials, liveness, ID and document
 * scans, voice consent, front and back ID comparisons and random questions, plus a question count
 * and a selfie mode. The Builder's chained setters fill its fields, and build() copies each one
 * into a read-only property of the new step.
 */
package com.telrofen.welcome_sdk.modules

/** Flow step VIDEO_SELFIE; its settings come from the Builder. */
class VideoSelfie private constructor(builder: Builder) : BaseModule(Modules.VIDEO_SELFIE) {

    enum class SelfieMode { SELFIE_MATCH, FACE_MATCH }

    val showTutorials: Boolean = builder.showTutorials
    val livenessEnabled: Boolean = builder.livenessEnabled
    val idScanEnabled: Boolean = builder.idScanEnabled
    val documentScanEnabled: Boolean = builder.documentScanEnabled
    val voiceConsentEnabled: Boolean = builder.voiceConsentEnabled
    val frontIdComparisonEnabled: Boolean = builder.frontIdComparisonEnabled
    val frontIdOcrComparisonEnabled: Boolean = builder.frontIdOcrComparisonEnabled
    val backIdComparisonEnabled: Boolean = builder.backIdComparisonEnabled
    val backIdOcrComparisonEnabled: Boolean = builder.backIdOcrComparisonEnabled
    /**
     * The count is kept whether or not random questions are enabled, and no range is checked, so 0
     * or a negative count passes through unchanged.
     */
    val randomQuestionsEnabled: Boolean = builder.randomQuestionsEnabled
    val randomQuestionsCount: Int = builder.randomQuestionsCount
    val selfieMode: SelfieMode = builder.selfieMode

    class Builder {
        /**
         * Only tutorials and liveness start on. Every other flag starts off, the question count
         * starts at 3, and the mode starts at SELFIE_MATCH.
         */
        internal var showTutorials: Boolean = true
        internal var livenessEnabled: Boolean = true
        internal var idScanEnabled: Boolean = false
        internal var documentScanEnabled: Boolean = false
        internal var voiceConsentEnabled: Boolean = false
        internal var frontIdComparisonEnabled: Boolean = false
        internal var frontIdOcrComparisonEnabled: Boolean = false
        internal var backIdComparisonEnabled: Boolean = false
        internal var backIdOcrComparisonEnabled: Boolean = false
        internal var randomQuestionsEnabled: Boolean = false
        internal var randomQuestionsCount: Int = 3
        internal var selfieMode: SelfieMode = SelfieMode.SELFIE_MATCH
        fun setShowTutorials(value: Boolean) = apply { showTutorials = value }
        fun setLivenessEnabled(value: Boolean) = apply { livenessEnabled = value }
        fun setIdScanEnabled(value: Boolean) = apply { idScanEnabled = value }
        fun setDocumentScanEnabled(value: Boolean) = apply { documentScanEnabled = value }
        fun setVoiceConsentEnabled(value: Boolean) = apply { voiceConsentEnabled = value }
        /**
         * The front and back image and OCR comparison flags are four independent settings. None of
         * them turns on idScanEnabled, so each must be set on its own.
         */
        fun setFrontIdComparisonEnabled(value: Boolean) = apply { frontIdComparisonEnabled = value }
        fun setFrontIdOcrComparisonEnabled(value: Boolean) = apply { frontIdOcrComparisonEnabled = value }
        fun setBackIdComparisonEnabled(value: Boolean) = apply { backIdComparisonEnabled = value }
        fun setBackIdOcrComparisonEnabled(value: Boolean) = apply { backIdOcrComparisonEnabled = value }
        fun setRandomQuestionsEnabled(value: Boolean) = apply { randomQuestionsEnabled = value }
        fun setRandomQuestionsCount(value: Int) = apply { randomQuestionsCount = value }
        fun setSelfieMode(value: SelfieMode) = apply { selfieMode = value }
        fun build() = VideoSelfie(this)
    }
}
