package com.cylanix.libs.prirovo.usecase

import app.prirovo.config.Action
import app.config3.AppDomain2
import com.cylanix.libs.prirovo.DialogPresenter as PriroVoVelbeVo2

/**
 * This class has the dependencies required to perform open external url
 *
 */
class OpenExternallyOrNavigateUseCase(
    private val priroVoVelbeVo: PriroVoVelbeVo2,
    private val openExternallyUseCase: ExternalLinkLauncher,
) {

    /**
     * Handle backend Link configuration
     *
     * @param action the link to open
     * @param appDomain a product identifier with optional region information
     * @param onCompletion for handling callback.
     */
    fun handleAction(action: Action.Link, appDomain: AppDomain2?, onCompletion: () -> Unit) {
        if (action.openExternal) {
            // open the url in external app.
            if (action.url.isNotBlank()) {
                openExternallyUseCase.openUrl( action.url)
            }
            onCompletion()
            return
        }

        priroVoVelbeVo.present(action.url, action.label ?: "", appDomain, onCompletion)
    }
}
