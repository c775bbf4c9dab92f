/*
 * Carries out account hub navigation actions through the account API resolved from CoreIoC.
 * Dismiss ends the session, clears the notification badge and sends a manual-logout event; Refresh
 * starts an asynchronous session refresh.
 */
package com.cylanix.libs.prirovo.usecase

import app.prirovo.config.Action
import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import app.ioc.CoreIoC
import api.AccountApi as Account2
import app.prirovo.PriroVoAction as AccountHubAction
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker

/**
 * This class has the dependencies required to perform the account actions of the account hub
 *
 */
class LogoutUseCase(
    private val coreIoC: CoreIoC,
    private val trackAnalyticsUseCase: NotificationBadgePresenter,
    private val priroVoActionTracker: PriroVoActionTracker,
) {

    /**
     * Resolved on each access and throws IllegalArgumentException if not registered; coreConfig
     * below follows the same rule.
     */
    private val account
        get() = coreIoC.resolve(Account2::class.java)
                ?: throw IllegalArgumentException("Please ensure that IAccount is registered on CoreIoC")

    private val coreConfig
        get() = coreIoC.resolve(CoreConfig2::class.java)
                ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    /**
     * Performs the given account action.
     *
     * @param action [Action.NavigationAction]
     * @param appDomain a product identifier with optional region information
     */
    fun performAction(action: Action.NavigationAction, appDomain: AppDomain2?) {
        // A passed appDomain wins over the configured one; domain can still be null when neither
        // is set.
        val domain = appDomain ?: coreConfig.config?.appDomain
        when (action) {
            is Action.NavigationAction.Dismiss -> {
                // An exception here skips the badge clearing and the logout event that follow.
                account.endSession(domain, reason = "account_hub_manual_logout")
                trackAnalyticsUseCase.clearBadge(domain)
                priroVoActionTracker.send(PriroVoActionTracker.PriroVoActionEvent(AccountHubAction.UserManuallyLoggedOutEvent , domain))
            }

            is Action.NavigationAction.Refresh -> {
                account.refreshSessionAsync(domain)
            }
        }
    }
}
