/*
 * Signs a user in with credentials that are saved behind device biometrics. getAsync checks that
 * biometrics hold data, reads the saved credentials and shows the fit-for-play prompt. It then
 * posts the credentials as JSON to the /sessions endpoint through a Retrofit client built on each
 * call. A failed response goes to buildSessionResult, which logs it and sends failure analytics. A
 * successful one goes to getResultForSuccessfulResponse, which parses the session, reports it to
 * observability and may hand it to UI onboarding. Errors thrown during the request are caught and
 * become InProgress, and the dependencies are looked up in CoreIoC on each use.
 */
package com.cylanix.core.libs.accountsession.usecase

import api.SessionApi
import app.auth.AuthState
import app.auth.BiometricsAvailabilityProvider as IAccountBiometrics
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig as CoreConfig
import app.api.CoreApiIdentities
import app.ioc.CoreIoC
import app.product.DateFormatter
import app.session.LoginFailedAnalyticsData
import app.session.RefreshResult
import app.session.RefreshableSession
import app.session.ResponseData
import app.session.isIncomplete
import app.session.isMfaLockedOut
import app.session.isMfaRequired
import app.session.parseLoginFailure
import app.session.parseSession
import app.product.getStringOrNull
import app.bridge2.SessionStateChecks.hasActiveState
import coreconfig.installationIdAsync
import app.bridge2.ResponseMapper
import com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.NetworkRequestFlow
import com.cylanix.core.libs.accountfitforplay.FitForPlayResult
import com.cylanix.core.libs.accountsession.reportSession
import network.headers.ApiIdentitiesProvider
import network.headers.NetworkRequestTag
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Retrofit

class BiometricsSessionUseCase(
    private val retrofitFactory: ApiIdentitiesProvider,
    private val dateFormatter: DateFormatter,
    private val coreIoC: CoreIoC,
    private val getDeviceMarkerUseCase: DeviceMarkerLookup,
    private val onboardUserWithUIUseCase: OnboardUserWithUIUseCase,
    private val userNeedsToAcceptTermsUseCase: UserNeedsToAcceptTermsUseCase,
    private val userNeedsToVerifyUseCase: UserNeedsToVerifyUseCase,
    private val analyticsUseCase: AnalyticsUseCase,
    private val fitForPlayPresenter: FitForPlayPrompt,
) {

    /**
     * Resolved from CoreIoC on every read rather than cached, so each access repeats the lookup;
     * an unregistered type throws IllegalArgumentException at the point of use, not at
     * construction.
     */
    private val accountBiometrics: IAccountBiometrics
        get() =
            coreIoC.resolve(IAccountBiometrics::class.java)
                ?: throw IllegalArgumentException("Please ensure that IAccountBiometrics is registered on CoreIoC")

    /**
     * Resolved on each read like accountBiometrics; the error message names ICoreApiIdentities
     * although the type looked up is CoreApiIdentities.
     */
    private val coreApiIdentities: CoreApiIdentities
        get() =
            coreIoC.resolve(CoreApiIdentities::class.java)
                ?: throw IllegalArgumentException("Please ensure that ICoreApiIdentities is registered on CoreIoC")

    /**
     * Resolved on each read; getAsync reads it once for the installation id.
     */
    private val coreConfig: CoreConfig
        get() =
            coreIoC.resolve(CoreConfig::class.java)
                ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    /**
     * Maps the outcome to a RefreshResult: NotStarted when biometrics availability is not DATA,
     * Failed when the fit-for-play prompt returns Negative, Idle when the saved credentials are
     * still Loading, InProgress when signed out or when the request throws, and otherwise whatever
     * the response handlers return.
     */
    suspend fun getAsync(
        appDomain: AppDomain?,
        module: Module,
    ): RefreshResult {
        // Initial in-flight log
        AccountUmObservability.log(AccountLogMessages.INSTANCE.sessionRequestInFlightLog, mapOf("flow" to "biometrics_login"),
        )

        // The installation id is awaited before the biometrics check, so it is fetched even when
        // the call returns NotStarted; it is later sent as the userId of the request.
        val userId = coreConfig.installationIdAsync().await()
        val biometricsState = accountBiometrics.getAvailability().await()

        if (biometricsState != BiometricsAvailability.DATA) {
            return RefreshResult.NotStarted
        }

        // The when below has no else branch, so Success, SignedOut and Loading are the AuthState
        // cases it covers.
        val saved = accountBiometrics.getCredentialsResult().await()

        return when (saved) {
            is AuthState.Success -> {
                val credentials = saved.credentials

                analyticsUseCase.sendBiometricLoginViewed(module)

                // The prompt runs before any network work, so a Negative answer ends the login
                // without a request; Positive and Negative both report the chosen value, while
                // other results continue silently.
                val fitForPlayResult = fitForPlayPresenter.present()
                when (fitForPlayResult) {
                    is FitForPlayResult.Negative -> {
                        analyticsUseCase.sendFitForPlayCtaClicked(fitForPlayResult.value, module)
                        return RefreshResult.Failed
                    }
                    is FitForPlayResult.Positive -> {
                        analyticsUseCase.sendFitForPlayCtaClicked(fitForPlayResult.value, module)
                    }
                    else -> Unit
                }

                // Both values go into the JSON body, and location is also passed as its own
                // request parameter.
                val product   = coreApiIdentities.getProduct(appDomain)
                val location  = coreApiIdentities.getLocation(appDomain)

                // If the credentials are not JSON or lack an email key, email is null, no device
                // marker is looked up and analytics get an empty string; non-JSON credentials
                // still fail when the request body is built, inside runCatching, and end as
                // InProgress.
                val email = runCatching {
                    JSONObject(credentials).getStringOrNull("email")
                }.getOrNull()

                // Network and parse failures are logged and reported below.
                runCatching {
                    // The client and the Retrofit instance are rebuilt on every call, using the
                    // host from the current API identities as the base URL.
                    val okHttpClient: OkHttpClient = retrofitFactory.okHttpClientOf().get()
                    val apiIdentities = retrofitFactory.apiIdentitiesOf()

                    val sessionApi: SessionApi =
                        Retrofit.Builder()
                            .client(okHttpClient)
                            .baseUrl(apiIdentities.host)
                            .build()
                            .create(SessionApi::class.java)

                    // The saved credential object is sent with product, location and login_method
                    // added; put overwrites same-named keys, so a stored location value is
                    // replaced by the current one.
                    val requestBody =
                        JSONObject(credentials)
                            .put("product", product)
                            .put("location", location)
                            .put("login_method", "NATIVE_BIOMETRICS")
                            .toString()
                            .toRequestBody()

                    // Sent only after the body is built, so a credential parse failure reports a
                    // failed login without a prior attempt event.
                    analyticsUseCase.sendLoginAttempt(email ?: "", module)

                    val deviceMarker = email?.let { getDeviceMarkerUseCase.findDeviceMarker(it) }
                    val response = sessionApi.postSession(
                        data = requestBody,
                        deviceMarker = deviceMarker,
                        location = location,
                        userId = userId,
                        tag = NetworkRequestTag(appDomain),
                    )

                    val refreshData = ResponseMapper.toResponseModel(response)
                    when {
                        // buildSessionResult logs non-successful responses itself, so only the
                        // success branch logs here.
                        !refreshData.isSuccessful -> buildSessionResult(refreshData, email, module)
                        else -> {
                            // Successful network response: log with path and code
                            AccountUmObservability.logNetworkResponse(
                                log = AccountLogMessages.INSTANCE.sessionRequestSucceededLog,
                                endpoint = "/sessions",
                                code = refreshData.code,
                                flow = NetworkRequestFlow.BIOMETRIC_SESSION,
                            )
                            getResultForSuccessfulResponse(refreshData, email, appDomain, module)
                        }
                    }
                }.getOrElse { err: Throwable ->
                    AccountUmObservability.logNetworkFailure(
                        throwable = err,
                        endpoint = "/sessions",
                        flow = NetworkRequestFlow.BIOMETRIC_SESSION,
                    )

                    // Any throwable from client setup, body building, the call or response
                    // handling, including onboarding, lands here; its message, or an empty string,
                    // becomes the failure summary.
                    analyticsUseCase.sendLoginFailed(
                        email ?: "",
                        LoginFailedAnalyticsData(errorSummary = err.message ?: ""),
                        module,
                    )

                    RefreshResult.InProgress
                }
            }

            is AuthState.SignedOut -> {
                // A signed-out credential state sends no analytics and returns InProgress, the
                // same result as a request that throws.
                RefreshResult.InProgress
            }

            is AuthState.Loading -> {
                analyticsUseCase.sendBiometricLoginCancelled(module)
                RefreshResult.Idle
            }
        }
    }

    /**
     * Builds a RefreshResult for a non-successful response and emits analytics / logs.
     */
    private fun buildSessionResult(
        response: ResponseData,
        email: String?,
        module: Module,
    ): RefreshResult {

        // MFA-required is checked first, so a response that is both MFA-required and locked out
        // gets the MFA log.
        val logMsg =
            when {
                response.isMfaRequired() -> {
                    AccountLogMessages.INSTANCE.sessionMfaRequiredLog
                }

                response.isMfaLockedOut() -> {
                    AccountLogMessages.INSTANCE.sessionNewDeviceChallengeLog
                }

                else -> {
                    // Default: generic failure
                    AccountLogMessages.INSTANCE.sessionRequestFailedLog
                }
            }

        // Always log the network response
        AccountUmObservability.logNetworkResponse(
            log = logMsg,
            endpoint = "/sessions",
            code = response.code,
            flow = NetworkRequestFlow.BIOMETRIC_SESSION,
        )

        // Login-failed analytics are skipped for both MFA cases; only other failures are parsed
        // into failure info.
        if (!response.isMfaRequired() && !response.isMfaLockedOut()) {
            val failure = response.parseLoginFailure()

            analyticsUseCase.sendLoginFailed(
                email = email ?: "",
                failureInfo = failure,
                module = module,
            )
        }
        // Inform observability that there is no active session
        AccountUmObservability.reportSession(null)

        // Every non-successful response yields NetworkFailure carrying the raw error body, or an
        // empty string when there is none.
        return RefreshResult.NetworkFailure(response.errorBody ?: "")
    }

    /**
     * The checks short-circuit left to right: an active state skips both use cases, and a needed
     * verification skips the terms check, so the terms use case runs only when the first two are
     * false.
     */
    private suspend fun userRequiresFurtherOnboarding(
        refreshableSession: RefreshableSession,
        userId: String,
        appDomain: AppDomain?,
    ): Boolean = refreshableSession.hasActiveState() ||
            userNeedsToVerifyUseCase.evaluate(refreshableSession, userId, appDomain) ||
            userNeedsToAcceptTermsUseCase.evaluate(refreshableSession, userId, appDomain)

    /**
     * Handle a successful network response: parse session, check onboarding steps and return a
     * RefreshResult describing final outcome.
     *
     * Important: we emit reportSession(...) with the actual RefreshableSession (or null when unknown)
     */
    private suspend fun getResultForSuccessfulResponse(
        response: ResponseData,
        email: String?,
        appDomain: AppDomain?,
        module: Module,
    ): RefreshResult {
        // Parse the refreshable session from response
        val parsed = response.parseSession(dateFormatter)
        // If parsing failed, report no session
        if (parsed == null) {
            // An unparseable success body reports no session and returns InProgress without
            // login-failed analytics, unlike a parsed body that lacks a session.
            AccountUmObservability.reportSession(null)
            return RefreshResult.InProgress
        }
        val refreshableSession = parsed.session
        val userId = parsed.userId

        // A missing session sends login-failed analytics, but a missing userId alone does not;
        // both cases then return InProgress below.
        if (refreshableSession == null) {
            analyticsUseCase.sendLoginFailed(
                email = email ?: "",
                failureInfo = LoginFailedAnalyticsData(errorSummary = "Successful response but no session found"),
                module = module,
            )
        }

        // If we don't have the required session/userId, report no session and return InProgress
        if (refreshableSession == null || userId == null) {
            AccountUmObservability.reportSession(null)
            return RefreshResult.InProgress
        }

        // The session is reported before onboarding; if onboarding returns null, a null report
        // follows, and if it returns a session, that new session is not reported here.
        AccountUmObservability.reportSession(refreshableSession)
        analyticsUseCase.sendLoginSuccessful(
            email = email ?: "",
            module = module,
        )

        // Determine if further onboarding is required (compute once)
        val needsOnboarding =
            refreshableSession.isIncomplete() ||
                userRequiresFurtherOnboarding(refreshableSession, userId, appDomain)

        // isIncomplete is evaluated first; only when it is false do the onboarding checks run,
        // including the suspending use cases.
        return if (!needsOnboarding) {
            RefreshResult.Success(refreshableSession)
        } else {
            // Ask UI to onboard user and wait for the resulting session
            val onboarded = onboardUserWithUIUseCase.getAsync(refreshableSession).await()

            // The onboarded session, not the parsed one, becomes the Success value.
            if (onboarded != null) {
                RefreshResult.Success(onboarded)
            } else {
                // Report null: onboarding produced no final session
                AccountUmObservability.reportSession(null)
                RefreshResult.InProgress
            }
        }
    }
}

/**
 * The fit-for-play screen that a biometric login shows before it signs in: the fit-for-play
 * library's presenter (com.cylanix.core.libs.accountfitforplay.FitForPlayPresenter.present),
 * registered in CoreIoC under this type.
 */
interface FitForPlayPrompt {
    /**
     * getAsync suspends on this call after the credentials are read and before any request; a
     * Negative result ends the login with RefreshResult.Failed.
     */
    suspend fun present(): FitForPlayResult
}
