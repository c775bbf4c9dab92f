/*
 * Chains two fetch steps on a FlowIndexHolder: the phone prefill fetch runs first, and the holder
 * it emits is then passed to the Google Wallet fetch.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.FlowIndexHolder
import io.reactivex.Single

internal class PrefillFetchStep(
    private val welcome: IncodeWelcome
) : (FlowIndexHolder) -> Single<FlowIndexHolder> {

    override fun invoke(topFlowIndexHolder: FlowIndexHolder): Single<FlowIndexHolder> {
        return welcome.fetchPhoneIfPrefillEnabled(topFlowIndexHolder)
            .flatMap(GoogleWalletFetchStep(welcome)::invoke)
    }
}
