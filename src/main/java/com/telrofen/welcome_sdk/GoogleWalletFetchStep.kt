/*
 * Wraps welcome's Google Wallet request fetch as a function from FlowIndexHolder to Single, so it
 * can be passed to flatMap.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.FlowIndexHolder
import io.reactivex.Single

internal class GoogleWalletFetchStep(
    private val welcome: IncodeWelcome
) : (FlowIndexHolder) -> Single<FlowIndexHolder> {

    override fun invoke(topFlowIndexHolder: FlowIndexHolder): Single<FlowIndexHolder> {
        return welcome.fetchGoogleWalletRequestIfEnabled(topFlowIndexHolder)
    }
}
