package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.FlowIndexHolder
import io.reactivex.z_2

internal class PrefillFetchStep(
    private val welcome: IncodeWelcome
) : (FlowIndexHolder) -> z_2 {

    /**
     * The phone prefill fetch comes first; a GoogleWalletFetchStep for the same welcome is handed
     * to s.
     */
    override fun invoke(topFlowIndexHolder: FlowIndexHolder): z_2 {
        return welcome.fetchPhoneIfPrefillEnabled(topFlowIndexHolder)
            .s(GoogleWalletFetchStep(welcome))
    }
}
