/*
 * Configures a selfie capture step and is the base of face authentication. The open Builder
 * collects check flags, severities, timeouts, modes and a logo, and its open build() makes a
 * SelfieScan. FaceAuthentication's Builder overrides build() and passes Modules.AUTHENTICATION as
 * the module. The constructor copies every Builder field into a read-only property, and
 * FaceAuthentication.Builder inherits every setter.
 */
package com.telrofen.welcome_sdk.modules

import com.telrofen.welcome_sdk.data.remote.beans.SeverityLevel

/** Selfie capture step; in face-authentication mode it authenticates an existing identity. */
open class SelfieScan protected constructor(builder: Builder, module: Modules = Modules.SELFIE) : BaseModule(module) {

    val showTutorials: Boolean = builder.showTutorials
    val lensesCheckEnabled: Boolean = builder.lensesCheckEnabled
    val maskCheckEnabled: Boolean = builder.maskCheckEnabled
    /**
     * Two properties have different names from their Builder fields: closedEyesCheckEnabled reads
     * eyesClosedCheckEnabled, and faceOcclusionCheckEnabled reads faceOcclusionEnabled. Keep this
     * in mind when adding or renaming a setting.
     */
    val closedEyesCheckEnabled: Boolean = builder.eyesClosedCheckEnabled
    val headCoverCheckEnabled: Boolean = builder.headCoverCheckEnabled
    val faceOcclusionCheckEnabled: Boolean = builder.faceOcclusionEnabled
    val streamFramesEnabled: Boolean = builder.streamFramesEnabled
    val autoCaptureTimeout: Int = builder.autoCaptureTimeout
    val captureAttempts: Int = builder.captureAttempts
    /**
     * Both severities default to null in the Builder and stay null unless a setter gives a level.
     */
    val imageQualityCheckSeverity: SeverityLevel? = builder.imageQualityCheckSeverity
    val faceOcclusionSeverity: SeverityLevel? = builder.faceOcclusionSeverity
    val assistedOnboardingEnabled: Boolean = builder.assistedOnboardingEnabled
    val onDeviceFaceResultsSubmissionEnabled: Boolean = builder.onDeviceFaceResultsSubmissionEnabled
    val videoLivenessRecordingEnabled: Boolean = builder.videoLivenessRecordingEnabled
    /**
     * Derived from the module passed to the constructor, not from a Builder field. It is true only
     * for AUTHENTICATION, which FaceAuthentication passes; SELFIE, the default, gives false.
     */
    val isFaceAuthenticationMode: Boolean = module == Modules.AUTHENTICATION
    val faceAuthMode: FaceAuthMode = builder.faceAuthMode
    val livenessDetectionMode: LivenessDetectionMode = builder.livenessDetectionMode
    /** The logo shown on the capture screen; 0 for the default. */
    val logoResId: Int = builder.logoResId

    /** Where the face is compared (face authentication) and where liveness is judged. */
    enum class FaceAuthMode { SERVER, LOCAL }

    enum class LivenessDetectionMode { SERVER, LOCAL }

    open class Builder {
        internal var showTutorials = true
        /**
         * Defaults: tutorials, lenses and closed-eyes checks are on; mask, head-cover and
         * occlusion checks are off. There are 3 attempts, the auto-capture timeout is 16, and both
         * modes are SERVER.
         */
        internal var lensesCheckEnabled = true
        internal var maskCheckEnabled = false
        internal var eyesClosedCheckEnabled = true
        internal var headCoverCheckEnabled = false
        internal var faceOcclusionEnabled = false
        internal var streamFramesEnabled = false
        internal var autoCaptureTimeout = 16
        internal var captureAttempts = 3
        internal var imageQualityCheckSeverity: SeverityLevel? = null
        internal var faceOcclusionSeverity: SeverityLevel? = null
        internal var assistedOnboardingEnabled = false
        internal var onDeviceFaceResultsSubmissionEnabled = false
        internal var videoLivenessRecordingEnabled = false
        internal var faceAuthMode = FaceAuthMode.SERVER
        internal var livenessDetectionMode = LivenessDetectionMode.SERVER
        internal var logoResId = 0

        fun setShowTutorials(value: Boolean) = apply { showTutorials = value }
        fun setLensesCheckEnabled(value: Boolean) = apply { lensesCheckEnabled = value }
        fun setMaskCheckEnabled(value: Boolean) = apply { maskCheckEnabled = value }
        fun setEyesClosedCheckEnabled(value: Boolean) = apply { eyesClosedCheckEnabled = value }
        fun setHeadCoverCheckEnabled(value: Boolean) = apply { headCoverCheckEnabled = value }
        fun setFaceOcclusionEnabled(value: Boolean) = apply { faceOcclusionEnabled = value }
        fun setStreamFramesEnabled(value: Boolean) = apply { streamFramesEnabled = value }
        fun setAutoCaptureTimeout(value: Int) = apply { autoCaptureTimeout = value }
        fun setCaptureAttempts(value: Int) = apply { captureAttempts = value }
        fun setImageQualityCheckSeverity(value: SeverityLevel?) = apply { imageQualityCheckSeverity = value }
        fun setFaceOcclusionSeverity(value: SeverityLevel?) = apply { faceOcclusionSeverity = value }
        /**
         * Unlike the other setters, this one takes no value and can only turn assisted onboarding
         * on. Once called on a Builder, the flag stays true for every step that Builder builds.
         */
        fun setAssistedOnboardingEnabled() = apply { assistedOnboardingEnabled = true }
        fun setOnDeviceFaceResultsSubmissionEnabled(value: Boolean) = apply { onDeviceFaceResultsSubmissionEnabled = value }
        fun setVideoLivenessRecordingEnabled(value: Boolean) = apply { videoLivenessRecordingEnabled = value }
        fun setFaceAuthMode(value: FaceAuthMode) = apply { faceAuthMode = value }
        fun setLivenessDetectionMode(value: LivenessDetectionMode) = apply { livenessDetectionMode = value }
        fun setLogoResId(value: Int) = apply { logoResId = value }
        /**
         * Open so a subclass Builder can return its own step type, as FaceAuthentication.Builder
         * does.
         */
        open fun build(): SelfieScan = SelfieScan(this)
    }
}
