/*
 * Dispatches each AccountMethod message to one call on the account, awaits it where the call is
 * asynchronous, and turns the outcome into a string: JSON from the serializer, the literal text
 * "null" for some absent results, or an empty string for calls that return nothing to the caller.
 * Beyond the request and domain, inputs are read from the extraData text. Every throwable raised
 * inside invoke, including the UnrecoverableError thrown here, comes back as a failed Result
 * rather than propagating.
 */
package com.cylanix.core.libs.account.plugins

import api.AccountApi as Account
import app.user.SessionHint as AccountRequest
import app.config3.AppDomain2 as AppDomain
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import app.user.json.UserJsonSerializer

/**
 * [AccountMethodPlugin] implementation that dispatches each [AccountMethod]
 * to [Account] and returns the outcome serialized as JSON.
 */
class AccountMessageHandler(
    private val account: Account,
    private val jsonFormatter: UserJsonSerializer
) : AccountMethodPlugin {

    /**
     * Maps each status to a fixed name. Because this is a when expression with no else branch,
     * adding a status constant breaks compilation here until it is mapped.
     */
    private fun statusToString(status: AuthenticationStatus): String = when (status) {
        AuthenticationStatus.AUTHENTICATED -> "AUTHENTICATED"
        AuthenticationStatus.UNAUTHENTICATED -> "UNAUTHENTICATED"
    }

    /**
     * Takes extraData as raw text that individual branches parse for their own arguments. Branches
     * that do not need it ignore it.
     */
    override suspend operator fun invoke(
        method: AccountMethod,
        request: AccountRequest?,
        domain: AppDomain?,
        extraData: String?
    ): Result<String> = runCatching {
        when (method) {
            // Without a request the account's default request argument is used.
            AccountMethod.GetSessionAsync ->
                (request?.let { account.getSessionAsync(it, domain) } ?: account.getSessionAsync(appDomain = domain))
                    .await().let { jsonFormatter.serialize(it ?: throw OnMessagingError.UnrecoverableError) }

            // Uses the same request fallback as GetSessionAsync. A null user fails the whole call
            // instead of yielding "null".
            AccountMethod.GetUserAsync ->
                (request?.let { account.getUserAsync(it, domain) } ?: account.getUserAsync(appDomain = domain))
                    .await().let { jsonFormatter.serialize(it ?: throw OnMessagingError.UnrecoverableError) }

            // A null result fails the call with UnrecoverableError, as in the two branches above.
            AccountMethod.GetUserWithContactDetailStatusAsync ->
                (request?.let { account.getUserWithContactDetailStatusAsync(it, domain) }
                    ?: account.getUserWithContactDetailStatusAsync(appDomain = domain))
                    .await().let { jsonFormatter.serialize(it ?: throw OnMessagingError.UnrecoverableError) }

            // The result is serialized without a null check, unlike the branches above.
            AccountMethod.VerifyUserAsync ->
                account.verifyUserAsync(domain).await().let { jsonFormatter.serialize(it) }

            AccountMethod.GetAvatarsAsync -> {
                // A missing productName is not an error here; the null is passed on to
                // getAvatarsAsync.
                val productName = optNonBlankString(extraData, "productName")
                account.getAvatarsAsync(productName, domain).await()
                    .let { jsonFormatter.serialize(it) }
            }

            // A null profile is reported as the text "null", not as a failure.
            AccountMethod.GetSocialProfileAsync -> {
                account.getSocialProfileAsync(domain).await()
                    ?.let { jsonFormatter.serialize(it) } ?: "null"
            }

            AccountMethod.UpdateSocialProfileAsync -> {
                // A null parse result means extraData could not supply a profile and preferences,
                // so the call fails before the account is touched.
                val (userProfile, marketingPrefs) = parseProfile(extraData)
                    ?: throw OnMessagingError.UnrecoverableError
                // The awaited value is discarded, and success is signalled by an empty string.
                account.updateSocialProfileAsync(userProfile, marketingPrefs, domain).await()
                ""
            }

            AccountMethod.DeleteSocialProfileAsync -> {
                account.deleteSocialProfileAsync(domain).await()
                ""
            }

            AccountMethod.GetDisplayDetailsAsync -> {
                // Unlike the profile update, nothing here checks for a failed parse before
                // destructuring.
                val (userIds, profileIds) = parseIdsAndProfileNames(extraData)
                account.getDisplayDetailsAsync(userIds, profileIds, domain).await()
                    .let { jsonFormatter.serialize(it) }
            }

            AccountMethod.ValidateProfileNameAsync -> {
                // A profile name is required, so without one the call fails.
                val profileName = optNonBlankString(extraData, "profileName")
                    ?: throw OnMessagingError.UnrecoverableError
                account.validateProfileNameAsync(profileName, domain).await()
                    ?.let { jsonFormatter.serialize(it) } ?: "null"
            }

            AccountMethod.AcceptTermsAsync ->
                account.acceptTermsAsync(domain).await().let { jsonFormatter.serialize(it) }

            // Only records the domain on the account and does not await anything.
            AccountMethod.KeepAlive -> {
                account.setAppDomain(domain)
                ""
            }

            AccountMethod.SetupMFAAsync -> {
                account.setupMFAAsync(domain).await()
                ""
            }

            AccountMethod.GetAuthenticationStatus -> {
                // Serializes the status name rather than the enum itself, for example
                // AUTHENTICATED becomes the serialized string "AUTHENTICATED".
                account.getAuthenticationStatusAsync(domain).await()
                    .let { jsonFormatter.serialize(statusToString(it)) }
            }

            AccountMethod.ClearSession -> {
                // Falls back to "other" when no reason is given.
                val reason = optNonBlankString(extraData, "reason") ?: "other"
                account.endSession(domain, reason)
                ""
            }

            AccountMethod.GetAccountPolicyAsync -> {
                account.getAccountPolicyAsync(domain).await()?.let { jsonFormatter.serialize(it) } ?: "null"
            }

            AccountMethod.PresentAccountSettingsAsync -> {
                account.presentAccountSettingsAsync(domain).await()
                ""
            }

            AccountMethod.PresentAccountSupport -> {
                account.presentAccountSupportAsync(domain).await()
                ""
            }

            AccountMethod.PresentReferAFriendAsync -> {
                account.presentReferAFriendAsync(domain).await()
                ""
            }

            // Read directly without awaiting, then serialized.
            AccountMethod.GetDeltaT -> jsonFormatter.serialize(account.getLastActiveSeconds())

            // The only branch that ignores the domain.
            AccountMethod.GetPriorSession ->
                account.getPriorSessionAsync().await()?.let { jsonFormatter.serialize(it) } ?: "null"
        }
    }
}
