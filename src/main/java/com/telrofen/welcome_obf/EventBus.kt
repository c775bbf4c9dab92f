package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.results.BaseResult

/** Where the module screens hand in their result: the running flow's results bus. */
object EventBus {
    @JvmStatic
    fun publish(result: BaseResult) {
        IncodeWelcome.getInstance().publishModuleResult(result)
    }
}
