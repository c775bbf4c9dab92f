/*
 * Decides whether the signed-in user has accepted terms for the jurisdiction of an app domain,
 * using the session token to load their terms. A missing session, user id or jurisdiction gives
 * false without a network call. Cancellation is rethrown; any other failure is logged and gives
 * false.
 */
package com.cylanix.libs.prirovo.wallet.usecase

import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.terms.TermsRepository
import com.cylanix.libs.prirovo.utils.domainId
import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import api.AccountApi as Account
import app.user.SessionHint
import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns `true` if the user has accepted terms matching the jurisdiction of [appDomain].
 * Returns `false` if anything goes wrong.
 */
class HasAcceptedTermsUseCase(
    private val coreIoC: CoreIoC,
    private val termsStatusClient: TermsRepository,
    private val observability: ObservabilityListener,
) {
    /**
     * Looked up on every access; a missing registration throws here, and execute turns that into
     * false.
     */
    private val account: Account
        get() = coreIoC.get(Account::class.java)
            ?: throw IllegalArgumentException("Please ensure that IAccount is registered on CoreIoC")

    suspend fun execute(appDomain: AppDomain): Boolean {
        return try {
            val session = account.getSessionAsync(SessionHint.Normal, appDomain).await()
            val userId = session?.userId
            val jurisdiction = appDomain.domainId()
            when {
                session == null -> false
                userId == null -> false
                jurisdiction == null -> false
                else -> {
                    termsStatusClient
                        .loadTerms(appDomain, userId, session.token)
                        ?.any {
                            // An entry counts only if its jurisdiction matches regardless of case
                            // (for example "NJ" matches "nj") and it has an accepted version. A
                            // null list or no matching entry gives false.
                            it.jurisdiction?.equals(jurisdiction, ignoreCase = true) == true && it.lastAcceptedVersion != null
                        }
                        ?: false
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates instead of being reported
            // as false.
            throw e
        } catch (t: Throwable) {
            // Every other failure is reported and then mapped to false, matching the class contract.
            observability.onEvent(LogEntry.CaughtExceptionEntry(t))
            false
        }
    }
}
