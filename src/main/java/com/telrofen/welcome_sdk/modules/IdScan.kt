/*
 * Configures the ID capture step. The Builder gathers the ID type, category, sides to capture,
 * chooser and tutorial screens, frame streaming, timeouts, attempt count and wallet options.
 * build() copies them into read-only properties of a new IdScan. Each setter returns the same
 * Builder, so calls chain and the last call for a field wins.
 */
package com.telrofen.welcome_sdk.modules

import com.telrofen.welcome_sdk.IdCategory

/** ID document capture step. */
class IdScan private constructor(builder: Builder) : BaseModule(Modules.ID) {

    enum class IdType { ID, PASSPORT, DIGITAL_ID, GOOGLE_WALLET_ID }

    enum class ScanStep { FRONT, BACK, BOTH }

    /**
     * Null means no ID type was chosen in the Builder; it is the default, and setIdType(null)
     * restores it.
     */
    val idType: IdType? = builder.idType
    val idCategory: IdCategory = builder.idCategory
    val scanStep: ScanStep = builder.scanStep
    val isShowIdTutorials: Boolean = builder.showIdTutorials
    val isShowIdTypeChooser: Boolean = builder.showIdTypeChooser
    val streamFramesEnabled: Boolean = builder.streamFramesEnabled
    /**
     * Both timeouts and the attempt count are plain Ints passed through unchanged; no range is
     * checked, so zero or negative values reach the step as given.
     */
    val autoCaptureTimeout: Int = builder.autoCaptureTimeout
    val autoCaptureNoIdTimeout: Int = builder.autoCaptureNoIdTimeout
    val captureAttempts: Int = builder.captureAttempts
    val isGoogleWalletIdEnabled: Boolean = builder.googleWalletIdEnabled
    val isDigitalIdEnabled: Boolean = builder.digitalIdEnabled

    class Builder {
        internal var idType: IdType? = null
        internal var idCategory: IdCategory = IdCategory.FIRST
        /**
         * By default both sides are captured, tutorials and the type chooser are shown, there are
         * 3 capture attempts, and the auto-capture timeout is 16.
         */
        internal var scanStep: ScanStep = ScanStep.BOTH
        internal var showIdTutorials = true
        internal var showIdTypeChooser = true
        internal var streamFramesEnabled = false
        internal var autoCaptureTimeout = 16
        internal var autoCaptureNoIdTimeout = 0
        internal var captureAttempts = 3
        internal var googleWalletIdEnabled = false
        internal var digitalIdEnabled = false

        fun setIdType(value: IdType?) = apply { idType = value }
        fun setIdCategory(value: IdCategory) = apply { idCategory = value }
        fun setScanStep(value: ScanStep) = apply { scanStep = value }
        fun setShowIdTutorials(value: Boolean) = apply { showIdTutorials = value }
        fun setShowIdTypeChooser(value: Boolean) = apply { showIdTypeChooser = value }
        fun setStreamFramesEnabled(value: Boolean) = apply { streamFramesEnabled = value }
        fun setAutoCaptureTimeout(value: Int) = apply { autoCaptureTimeout = value }
        fun setAutoCaptureNoIdTimeout(value: Int) = apply { autoCaptureNoIdTimeout = value }
        fun setCaptureAttempts(value: Int) = apply { captureAttempts = value }
        fun setGoogleWalletIdEnabled(value: Boolean) = apply { googleWalletIdEnabled = value }
        fun setDigitalIdEnabled(value: Boolean) = apply { digitalIdEnabled = value }
        fun build() = IdScan(this)
    }
}
