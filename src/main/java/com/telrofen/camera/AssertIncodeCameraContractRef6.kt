package com.telrofen.camera

import D.y_2
import functions.MessageHandler

/**
 * Callable only from a coroutine; focusBlocking's Result is returned as is.
 */
private object AssertIncodeCameraContractRef6 : MessageHandler {

    override suspend operator fun invoke(p1: IncodeCamera<*>, p2: Float, p3: Float): Result<y_2> {
        return p1.focusBlocking(p2,p3)
    }

}
