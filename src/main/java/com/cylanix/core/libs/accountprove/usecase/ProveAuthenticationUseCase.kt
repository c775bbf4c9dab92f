/*
 * Turns the callback-based ProveAuthWrapper into a suspending call that returns a Result holding
 * either the auth id or the failure. Config and the application context come from CoreIoC. A
 * test-mode request in the Prod environment is refused before the SDK runs. An AtomicBoolean
 * guards the continuation, so only the first of the success callback or a caught throwable resumes
 * it.
 */
package com.cylanix.core.libs.accountprove.usecase

import android.content.Context
import app.config3.Environment2 as Environment
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation using the Prove SDK through [ProveAuthWrapper].
 */
public class ProveAuthenticationUseCase(
    private val coreIoC: CoreIoC,
    private val proveAuthWrapper: ProveAuthWrapper = ProveAuthWrapper()
) : AccountProveUseCase {

    /**
     * Resolved on first use inside the try block of proveAccount, so a missing context becomes a
     * failure Result rather than a construction error.
     */
    private val appContext by lazy { requireAppContext() }

    /**
     * Failures come back as Result.failure rather than being thrown out of this call.
     */
    override suspend fun proveAccount(testMode: Boolean, proveAuthToken: String): Result<String> =
        suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(false)
            continuation.invokeOnCancellation {
                // No cleanup on cancellation
            }
            try {
                val coreConfig = requireCoreConfig()
                val config = coreConfig.config
                    ?: throw IllegalArgumentException("Please ensure that config is set on ICoreConfig")

                // For example, Prod with testMode=true resumes with an IllegalStateException
                // failure and returns without calling the SDK.
                if (config.environment is Environment.Prod && testMode) {
                    continuation.completeOnce(
                        completed,
                        Result.failure(IllegalStateException("Test mode cannot be enabled in production environment"))
                    )
                    return@suspendCancellableCoroutine
                }

                proveAuthWrapper.runAuthentication(
                    context = appContext,
                    testMode = testMode,
                    proveAuthToken = proveAuthToken
                ) { authId ->
                    continuation.completeOnce(completed, Result.success(authId))
                }
            } catch (e: Throwable) {
                // Catches config lookup errors, the lazy context lookup and SDK exceptions. If the
                // callback has already resumed, completeOnce drops this failure.
                continuation.completeOnce(completed, Result.failure(e))
            }
        }

    private fun requireAppContext(): Context {
        return coreIoC.resolve(ICoreConfig::class.java)?.context
            ?: throw IllegalArgumentException("Please make sure to setContext on ICoreConfig")
    }

    private fun requireCoreConfig(): ICoreConfig {
        return coreIoC.resolve(ICoreConfig::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")
    }

    /** Resumes with [result] only on the first call. */
    private fun CancellableContinuation<Result<String>>.completeOnce(
        done: AtomicBoolean,
        result: Result<String>
    ) {
        if (done.compareAndSet(false, true)) {
            // The outer Result.success completes the continuation itself. The inner result is the
            // value proveAccount returns.
            resumeWith(Result.success(result))
        }
    }
}
