package com.telrofen.welcome_obf

import io.reactivex.MaybeSource

/**
 * Replays a stored face match once its selfie step is found: the match is sent only when the
 * selfie qualifies (OnboardingSyncManager.checkConsentAndSave decides).
 */
internal class FaceMatchHandler(
    private val manager: OnboardingSyncManager,
    private val screens: ScreenProvider,
    private val faceMatchEntity: FaceMatchEntity,
) : (SelfieScanEntity) -> MaybeSource<Operation> {
    override fun invoke(selfieScanEntity: SelfieScanEntity): MaybeSource<Operation> =
        manager.checkConsentAndSave(screens, selfieScanEntity, faceMatchEntity)
}
