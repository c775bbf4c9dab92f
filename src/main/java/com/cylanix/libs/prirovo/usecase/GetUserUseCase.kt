/*
 * Loads the signed-in user's contact details from the account API found in CoreIoC, and shares one
 * pending request per domain argument. All three public methods go through fetchUser: load and
 * getUser ask with a null domain, while loadForProduct passes its own. load reads a VIP flag keyed
 * by the product name of the resolved domain, loadForProduct returns contact-detail statuses, and
 * getUser maps the shared request to its User.
 */
package com.cylanix.libs.prirovo.usecase

import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC
import api.AccountApi as Account2
import app.user.SessionHint
import app.user.User
import app.user.UserContactDetails
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlin.coroutines.cancellation.CancellationException

internal class GetUserUseCase(
    private val coreIoC: CoreIoC,
    private val appDomain: AppDomain2?,
    private val observability: ObservabilityListener,
) : AccountUseCase {

    private var userDeferred: Deferred<UserContactDetails?>? = null

    /** The domain argument that userDeferred was requested with. */
    private var userDeferredDomain: AppDomain2? = null

    /**
     * The constructor's domain wins; otherwise the domain comes from CoreConfig2's config, and a
     * missing config throws.
     */
    private fun resolveAppDomain(): AppDomain2 =
        appDomain ?: (coreIoC.get(CoreConfig2::class.java)?.getConfig()
            ?: throw IllegalArgumentException("Please ensure that Config is set on CoreConfig")).appDomain

    @Synchronized
    private fun fetchUser(domain: AppDomain2?): Deferred<UserContactDetails?> {
        // Reuse the request for the same domain while it is still running or already succeeded
        val existing = userDeferred
        // A failed or cancelled request counts as cancelled, so only a running or successful one
        // is reused; any other is replaced.
        if (existing != null && userDeferredDomain == domain &&
            (existing.isActive || (existing.isCompleted && !existing.isCancelled))
        ) {
            return existing
        }

        val account = requireNotNull(coreIoC.get(Account2::class.java)) {
            "Please ensure that IAccount is registered on CoreIoC"
        }
        val resolved = domain ?: resolveAppDomain()
        val deferred = account.getUserWithContactDetailStatusAsync(SessionHint.Local, resolved)
        userDeferred = deferred
        // This stores the argument, not the resolved domain, so a null and an explicit domain that
        // resolve alike still make separate requests.
        userDeferredDomain = domain
        return deferred
    }

    private fun resolveUserKey(): String = ProductTypeNames.productName(resolveAppDomain())

    /**
     * This is true only when the VIP map holds true under the product key; a null user, a null map
     * or a missing key all give false.
     */
    override suspend fun load(): Boolean =
        getUser().await()?.vipStatus?.let { vipMap ->
            vipMap[resolveUserKey()]
        } ?: false

    override suspend fun loadForProduct(appDomain: AppDomain2?): List<app.user.ContactDetailStatus>? {
        // Any failure but cancellation, including a missing Account2 or config, is logged and
        // reported as null.
        return try {
            fetchUser(appDomain).await()?.contactDetailStatuses
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            observability.onEvent(LogEntry.CaughtExceptionEntry(e))
            null
        }
    }

    override fun getUser(): Deferred<User?> {
        val request = fetchUser(null)
        val result = CompletableDeferred<User?>()
        // A failed request fails the result too. On success the User is taken, and any error while
        // reading it gives null.
        request.invokeOnCompletion { e ->
            when {
                e != null -> result.completeExceptionally(e)
                else -> result.complete(try { request.getCompleted()?.user } catch (e: Throwable) { null })
            }
        }
        return result
    }
}
