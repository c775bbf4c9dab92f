/*
 * Turns a stored face-match entity into an operation by looking up the fourth screen's record for
 * the request's module id and passing it, with the entity, to FaceMatchHandler.
 */
package com.telrofen.welcome_obf

import io.reactivex.MaybeSource

internal class FaceMatchStepMapper(
    private val screens: ScreenProvider,
    private val request: OnboardingRequest,
    private val manager: OnboardingSyncManager
) : (FaceMatchEntity) -> MaybeSource<Operation> {

    override fun invoke(faceMatchEntity: FaceMatchEntity): MaybeSource<Operation> = handleFaceMatch(faceMatchEntity)

    private fun handleFaceMatch(faceMatchEntity: FaceMatchEntity): MaybeSource<Operation> {
        // If no record matches the module id, the result is empty and the step yields no
        // operation.
        return screens.getFourthScreen()
            .findByModuleId(request.getModuleId())
            .flatMap(FaceMatchHandler(manager, screens, faceMatchEntity)::invoke)
    }
}
