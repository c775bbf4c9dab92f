package com.cylanix.libs.prirovo.usecase

import app.prirovo.config.Action
import app.config3.AppDomain2
import hub.AccountHubDelegate
import com.cylanix.libs.prirovo.DialogPresenter as PriroVoVelbeVo2

/**
 * Tries to handle a delegated navigation action through the external navigation delegate.
 * If not handled, opens a generic web modal page.
 */
class DelegatedNavigationUseCase(
    private val priroVoVelbeVo: PriroVoVelbeVo2,
    private val getDelegate: () -> AccountHubDelegate?,
) {

    private fun openNotFoundPage(appDomain: AppDomain2?) {
        priroVoVelbeVo.present("https://www.placeholder.example/404", "", appDomain)
    }

    /**
     * Returns true when the external navigation delegate is available and can handle the delegated action.
     */
    fun canHandle(action: Action.Delegated, appDomain: AppDomain2): Boolean {
        return getDelegate()?.canHandle(action.pageId, appDomain) == true
    }

    /**
     * Tries to navigate through the external delegate. If unavailable or the delegate declines,
     * falls back to opening a generic web modal page.
     *
     * @return true if the action was handled by the delegate, false if a fallback was used.
     */
    fun handleWithFallback(action: Action.Delegated, appDomain: AppDomain2): Boolean {
        val handled = getDelegate()?.navigate(action.pageId, appDomain) == true

        if (!handled) {
            openNotFoundPage(appDomain)
        }
        return handled
    }
}
