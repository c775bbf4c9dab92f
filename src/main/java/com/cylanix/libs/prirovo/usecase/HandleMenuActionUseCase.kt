/*
 * Routes a menu action to one of four handlers by its type, running on the caller's scope and
 * returning a Deferred that completes when handling ends. The link handler completes it through a
 * callback, and the other branches complete it after their call returns. A thrown error fails the
 * Deferred, and a null or unmatched action completes it right away.
 */
package com.cylanix.libs.prirovo.usecase

import app.prirovo.config.Action
import app.config3.AppDomain2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

public class HandleMenuActionUseCase internal constructor(
    private val handleMenuActionLinkUseCase: OpenExternallyOrNavigateUseCase,
    private val handleMenuActionAccountUseCase: LogoutUseCase,
    private val handleMenuActionWalletUseCase: WalletActionUseCase,
    private val handleMenuActionDelegatedUseCase: DelegatedNavigationUseCase,
) {
    public fun execute(
        menuAction: Action?,
        appDomain: AppDomain2,
        coroutineScope: CoroutineScope,
    ): Deferred<Unit> {
        val deferred = CompletableDeferred<Unit>()
        coroutineScope.launch {
            try {
            when {
                // This branch must stay above the Wallet2 branch, because a secondary-card
                // Withdraw on Sportsbook is itself a Wallet2 and is sent as a fixed Link instead.
                appDomain is AppDomain2.Sportsbook && menuAction is Action.Wallet2.Withdraw && menuAction.isSecondaryCard ->
                    handleMenuActionLinkUseCase.handleAction(
                        Action.Link("https://account.sportsbook.example/withdrawals", null, true),
                        appDomain,
                        { deferred.complete(Unit) },
                    )
                // Completion is left to the callback, so the Deferred stays pending until the
                // handler calls it or throws.
                menuAction is Action.Link ->
                    handleMenuActionLinkUseCase.handleAction(
                        menuAction,
                        appDomain,
                        { deferred.complete(Unit) },
                    )
                menuAction is Action.NavigationAction -> {
                    handleMenuActionAccountUseCase.performAction(menuAction, appDomain)
                    deferred.complete(Unit)
                }
                menuAction is Action.Wallet2 -> {
                    // When dispatch returns a Deferred, the result waits for it; when dispatch
                    // returns null, it completes at once.
                    handleMenuActionWalletUseCase.dispatch(menuAction, appDomain)?.await()
                    deferred.complete(Unit)
                }
                menuAction is Action.Delegated -> {
                    handleMenuActionDelegatedUseCase.handleWithFallback(menuAction, appDomain)
                    deferred.complete(Unit)
                }
                else -> deferred.complete(Unit)
            }
            } catch (e: Throwable) {
                // Cancellation is also caught here, so a cancelled scope fails the Deferred with
                // that exception.
                deferred.completeExceptionally(e)
            }
        }

        // This is returned at once, before the launched block has run.
        return deferred
    }
}
