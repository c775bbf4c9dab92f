package com.cylanix.libs.prirovo.usecase

import app.prirovo.config.FooterIcon
import app.config3.AppDomain2
import com.cylanix.libs.prirovo.DialogPresenter as PriroVoVelbeVo2

/**
 * This class has the dependencies required to perform action from footer icons
 *
 */
class IconActionHandler(
    private val priroVoVelbeVo: PriroVoVelbeVo2,
    private val openExternallyUseCase: ExternalLinkLauncher
) {
    /**
     * Opens the footer icon's target in a modal.
     *
     * @param icon [FooterIcon]
     * @param appDomain a product identifier with optional region information
     */
    fun handleIcon(icon: FooterIcon, appDomain: AppDomain2?) {
            when (val targetUrl = icon.targetUrl) {
                    is FooterIcon.TargetUrl.Path -> {
                            priroVoVelbeVo.present(targetUrl.path, icon.modalTitle, appDomain)
                    }
                    // external targets are not opened from here
                    FooterIcon.TargetUrl.Empty -> {}
            }
    }
}
