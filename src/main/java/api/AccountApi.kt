package api

import app.config3.AppDomain2 as AppDomain
import app.session.SessionUpdate
import app.user.AccountCreation
import app.user.AccountPolicy
import app.user.ProfileNameValidation
import app.user.Session
import app.user.SessionHint
import app.user.SocialProfile
import app.user.SocialUser
import app.user.User
import app.user.UserContactDetails
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * The account facade as its callers (the React module, the account web plugins and the other
 * libraries through CoreIoC) use it; com.cylanix.core.libs.account.Account implements it.
 * A null app domain means the configured one.
 */
interface AccountApi {
    /** The session as it changes, or null without a configured app domain. */
    fun observeSessionChanges(appDomain: AppDomain?): Flow<Session?>?

    /** Each change of the stored session with its reason, or null without a configured app domain. */
    fun observeAuthenticationStatus(appDomain: AppDomain?): Flow<SessionUpdate>?

    /** True when a stored, unexpired session can be renewed. */
    fun refreshSessionAsync(appDomain: AppDomain?): Deferred<Boolean>

    /** Reports user activity (keep alive) for the session of the app domain. */
    fun setAppDomain(appDomain: AppDomain?)

    fun getSessionAsync(hint: SessionHint = SessionHint.Normal, appDomain: AppDomain? = null): Deferred<Session?>

    fun getUserAsync(loginHint: SessionHint = SessionHint.Normal, appDomain: AppDomain? = null): Deferred<User?>

    fun getUserWithContactDetailStatusAsync(
        loginHint: SessionHint = SessionHint.Normal,
        appDomain: AppDomain? = null,
    ): Deferred<UserContactDetails?>

    fun getAuthenticationStatusAsync(appDomain: AppDomain?): Deferred<AuthenticationStatus>

    /** The login token (JWT) of the stored session, or null. */
    fun getSessionStatusAsync(): Deferred<String?>

    fun getPriorSessionAsync(): Deferred<AccountCreation?>

    fun getAccountPolicyAsync(appDomain: AppDomain?): Deferred<AccountPolicy?>

    fun getSocialProfileAsync(appDomain: AppDomain?): Deferred<SocialProfile?>

    fun updateSocialProfileAsync(profileName: String, profileAvatarUrl: String?, appDomain: AppDomain?): Deferred<Unit>

    fun deleteSocialProfileAsync(appDomain: AppDomain?): Deferred<Unit>

    fun getDisplayDetailsAsync(ids: List<Long>?, profileNames: List<String>?, appDomain: AppDomain?): Deferred<List<SocialUser>>

    fun getAvatarsAsync(productName: String?, appDomain: AppDomain?): Deferred<List<String>>

    fun validateProfileNameAsync(profileName: String, appDomain: AppDomain?): Deferred<ProfileNameValidation?>

    /** Server clock skew (delta-T) in seconds, as it changes. */
    fun getSessionFlow(): Flow<Long>

    /** The latest server clock skew (delta-T) in seconds, or null. */
    fun getLastActiveSeconds(): Long?

    fun acceptTermsAsync(appDomain: AppDomain?): Deferred<Boolean>

    fun verifyUserAsync(appDomain: AppDomain?): Deferred<Boolean>

    fun setupMFAAsync(appDomain: AppDomain?): Deferred<Unit>

    fun presentAccountSettingsAsync(appDomain: AppDomain?): Deferred<Unit>

    fun presentAccountSupportAsync(appDomain: AppDomain?): Deferred<Unit>

    fun presentReferAFriendAsync(appDomain: AppDomain?): Deferred<Unit>

    /** Shows the account home page. */
    fun completeUnitAsync(appDomain: AppDomain?): Deferred<Unit>

    /** Ends (logs out) the session with the given reason. */
    fun endSession(appDomain: AppDomain?, reason: String)
}
