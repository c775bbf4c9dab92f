/*
 * Saves the scan parameters for one validation phase, always stamping them with this session id
 * and the field-validation flag. The phase sets the side flags: a passport counts as both front
 * and back, an ID front as front only, and an ID back as back only.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase
import io.reactivex.CompletableSource

internal class PhaseSubmitter(
    private val phase: ValidationPhase,
    private val repository: IdScanRepository,
    private val defaultDeviceInfo: String,
    private val sessionId: String,
    private val validateIdFields: Boolean
) : (IdScanParams) -> CompletableSource {

    override fun invoke(scanParams: IdScanParams): CompletableSource {
        // The front of an ID and a passport fill the first slot, every other phase the second one
        val isFrontSide = phase == ValidationPhase.SCAN_ID_FRONT || phase == ValidationPhase.SCAN_PASSPORT
        val isBackSide = phase == ValidationPhase.SCAN_PASSPORT || phase == ValidationPhase.SCAN_ID_BACK
        return repository.database
            .idScanDao()
            .update(
                scanParams.copy(
                    deviceInfo = if (isFrontSide) defaultDeviceInfo else scanParams.deviceInfo,
                    timeZone = if (isFrontSide) scanParams.timeZone else defaultDeviceInfo,
                    sessionId = sessionId,
                    validateIdFields = validateIdFields,
                    isBackSide = isBackSide,
                )
            )
    }
}
