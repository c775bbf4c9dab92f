package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.FlowIndexHolder
import io.reactivex.z_2

internal class GoogleWalletFetchStep(
    private val welcome: IncodeWelcome
) : (FlowIndexHolder) -> z_2 {

    /**
     * Delegates entirely to welcome, passing topFlowIndexHolder through unchanged.
     */
    override fun invoke(topFlowIndexHolder: FlowIndexHolder): z_2 {
        return welcome.fetchGoogleWalletRequestIfEnabled(topFlowIndexHolder)
    }
}
