package com.cylanix.coremodules.botdetection

import com.cylanix.coremodules.px.contract.PxEvent

/**
 * emit is a suspend call.
 */
interface EventSink {
    suspend fun emit(event: PxEvent)
}
