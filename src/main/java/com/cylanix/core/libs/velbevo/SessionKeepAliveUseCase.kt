/*
 * Acts as a VelbeVo dismiss listener: each dismiss launches a coroutine in the given scope that
 * calls keepAlive, version 1, on um-account.
 */
package com.cylanix.core.libs.velbevo

import app.ioc.CoreIoC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionKeepAliveUseCase(
    private val coreIoC: CoreIoC,
    private val coroutineScope: CoroutineScope,
) : VelbeVoDismissListener {

    override fun dismiss() {
        coroutineScope.launch {
            coreIoC.call(
                app = "um-account",
                method = "keepAlive",
                version = 1,
                null,
            )
        }
    }

    private companion object
}
