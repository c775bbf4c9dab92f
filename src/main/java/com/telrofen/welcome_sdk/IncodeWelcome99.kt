/*
 * Acts as a function so it can be handed straight to a subscription, with invoke passing each
 * result to onCurpResult, which picks a path by result code. Errors and cancellations end the flow
 * at once, while a success ends it only on the final attempt; any other code is ignored.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.BaseListener
import com.telrofen.welcome_sdk.results.CurpValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import consumers.ResultConsumer
import logging.Logger

/**
 * Handles CURP validation results from the module results bus and disposes the module
 * subscriptions once the flow has finished.
 */
internal class IncodeWelcome99(
    private val resultConsumer: ResultConsumer,
    private val owner: IncodeWelcome,
    private val listener: BaseListener,
) : Function1<CurpValidationResult, Unit> {

    fun onCurpResult(result: CurpValidationResult) {
        Logger.d("ModuleResultsBus CurpValidationResult subscribe called, result: %s", result)
        when (result.resultCode) {
            ResultCode.SUCCESS -> {
                resultConsumer.accept(result)
                // A successful attempt that is not the final one leaves the subscriptions open, so
                // results from later attempts still arrive.
                if (result.isFinalAttempt) {
                    owner.moduleCompositeDisposable.dispose()
                }
            }

            ResultCode.ERROR -> {
                listener.onError(owner.getResultError(result))
                owner.moduleCompositeDisposable.dispose()
            }

            ResultCode.USER_CANCELLED -> {
                listener.onUserCancelled()
                owner.moduleCompositeDisposable.dispose()
            }

            else -> {
            }
        }
    }

    override fun invoke(p1: CurpValidationResult) {
        onCurpResult(p1)
    }

}
