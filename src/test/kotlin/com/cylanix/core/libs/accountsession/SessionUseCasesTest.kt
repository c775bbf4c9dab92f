/*
 * Builds the session use cases by hand on one ServiceLocator and runs them against an
 * AccountServer over HTTP. setUp registers a Custom environment pointing at the server's base URL,
 * initializes the endpoint config source, and gives ApiIdentitiesProvider an OkHttp client that
 * carries the identity header interceptor; every use case shares that provider. Sessions come from
 * RefreshSessionUseCase with a login-token hint. Tests move the server's clock forward or close
 * the server to reach the expiry and unreachable cases. Background work runs on an IO scope under
 * one SupervisorJob, whose children the logout test joins.
 */
package com.cylanix.core.libs.accountsession

import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.product.DateFormatter
import app.session.RefreshableSession
import app.session.SessionRequest
import app.session.SessionResult
import app.user.SessionHint
import com.cylanix.core.libs.account.contract.UserStatus
import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector
import com.cylanix.core.libs.accountsession.usecase.DeleteSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase
import com.cylanix.core.libs.accountsession.usecase.RefreshSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.accountpolicy.GetAccountPolicyUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.GetSocialProfileUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.UpdateSocialProfileUseCase
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.CasinoBrand
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import network.headers.ApiIdentitiesProvider
import network.headers.IdentityHeaderInterceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.account.AccountServer

/**
 * The session use cases (new session from a login token, its refresh, the permit refresh, the
 * logout and the account calls made with it) as the session graph builds them, against the
 * replacement account backend.
 */
@RunWith(RobolectricTestRunner::class)
class SessionUseCasesTest {
    /**
     * Started as the instance is built. JUnit creates a new instance for each test, so each test
     * gets its own server, users and clock.
     */
    private val server = AccountServer().start()
    private val ioc: CoreIoC = ServiceLocator()
    /**
     * A SupervisorJob keeps one failed child from cancelling the whole scope. Its children list
     * also lets a test wait for work that a use case launched and did not return.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private lateinit var identities: ApiIdentitiesProvider
    /**
     * The product key passed with every session request, taken from the same Casino domain that
     * setUp registers.
     */
    private val productKey = AppDomain2.Casino("nj", CasinoBrand.CylaNix).sessionName

    @Before
    fun setUp() {
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).registerBridge(
            Config(
                appDomain = AppDomain2.Casino("nj", CasinoBrand.CylaNix),
                clientAuthToken = "client-token",
                environment = Environment2.Custom(api = server.baseUrl, web = "http://127.0.0.1"),
                version = "1.0",
            ),
        )
        DefaultEndpointConfigSource(ioc).initialize()
        val client = OkHttpClient.Builder().addInterceptor(IdentityHeaderInterceptor(ioc, "9.3.2")).build()
        // The provider takes a factory lambda, and here the lambda always returns this one client
        // with the identity header interceptor.
        identities = ApiIdentitiesProvider({ client }, ioc)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Each call makes a new use case with a new SessionApiProtector, so calls within a test share
     * no pending-request map.
     */
    private fun refreshSession() = RefreshSessionUseCase(identities, scope, DateFormatter(), ioc, SessionApiProtector())

    /**
     * Blocks the test thread until the deferred from getAsync completes. The tests here expect
     * Success, Unauthorized or Expired.
     */
    private fun newSession(loginToken: String): SessionResult = runBlocking {
        refreshSession().getAsync(SessionRequest(SessionHint.UseLoginToken(loginToken), productKey)).await()
    }

    private fun login(name: String): RefreshableSession {
        server.addUser(name, "pw")
        // The cast throws ClassCastException, failing the test, if the server's login token is not
        // accepted.
        return (newSession(server.login(name, "pw")!!) as SessionResult.Success).refreshableSession
    }

    @Test
    fun loginTokenGivesASessionAndTheSessionsLoginTokenRenewsIt() {
        val session = login("ann")
        assertEquals(server.user(session.userId!!)!!.username, "ann")
        assertTrue(session.authToken.isNotExpired())

        // The session's own login token is sent as a new login-token hint. The expected result
        // keeps the session id but carries a new token.
        val renewed = (newSession(session.loginToken.jwt) as SessionResult.Success).refreshableSession

        assertEquals(session.sessionId, renewed.sessionId)
        assertNotEquals(session.token, renewed.token)
        // The login token that was replaced is refused.
        assertEquals(SessionResult.Unauthorized, newSession(session.loginToken.jwt))
    }

    @Test
    fun expiredLoginTokenOrAHintWithoutTokenIsUnauthorized() {
        server.addUser("bob", "pw")
        val loginToken = server.login("bob", "pw")!!
        // A Normal hint carries no login token, and the expected result is Unauthorized.
        assertEquals(
            SessionResult.Unauthorized,
            runBlocking { refreshSession().getAsync(SessionRequest(SessionHint.Normal, productKey)).await() },
        )

        // 31L * 24 * 3600 moves the server clock forward 31 days, so the login token issued above
        // counts as expired.
        server.clockOffsetSeconds = 31L * 24 * 3600

        assertEquals(SessionResult.Unauthorized, newSession(loginToken))
    }

    @Test
    fun unreachableBackendGivesExpiredNotUnauthorized() {
        server.addUser("cy", "pw")
        val loginToken = server.login("cy", "pw")!!
        // With the server closed the request cannot connect. The test expects Expired, which keeps
        // a network failure apart from a refused token (Unauthorized).
        server.close()

        assertEquals(SessionResult.Expired, newSession(loginToken))
    }

    @Test
    fun logoutEndsTheSessionOnTheBackend() {
        val session = login("dee")

        DeleteSessionUseCase(identities, scope).writeSessionEntry(session, productKey, "logout")
        // writeSessionEntry returns without waiting for the request. Joining every child of the
        // scope's job makes sure the delete has reached the server before the checks below.
        runBlocking { job.children.toList().joinAll() }

        assertTrue(server.session(session.sessionId)!!.ended)
        assertEquals(SessionResult.Unauthorized, newSession(session.loginToken.jwt))
    }

    @Test
    fun permitRefreshReplacesBothTokens() = runBlocking {
        val session = login("eve")

        val result = RefreshPermitUseCase(identities, scope, ioc, SessionApiProtector())
            .refresh(session, true, productKey).await()

        val refreshed = (result as RefreshPermitUseCase.PermitResult.Success).session
        assertEquals(session.sessionId, refreshed.sessionId)
        assertNotEquals(session.loginToken, refreshed.loginToken)
        assertEquals(2, server.session(session.sessionId)!!.refreshes)
    }

    @Test
    fun permitRefreshesForTwoProductsAtOnceEachGetTheirOwnSession() = runBlocking {
        val first = login("gil")
        val second = login("hal")
        val useCase = RefreshPermitUseCase(identities, scope, ioc, SessionApiProtector())

        // Both refreshes start before either is awaited, so they run at the same time on one use
        // case and protector, under different product keys.
        val firstRefresh = useCase.refresh(first, false, productKey)
        val secondRefresh = useCase.refresh(second, false, "other-product")

        assertEquals(first.sessionId, (firstRefresh.await() as RefreshPermitUseCase.PermitResult.Success).session.sessionId)
        assertEquals(second.sessionId, (secondRefresh.await() as RefreshPermitUseCase.PermitResult.Success).session.sessionId)
    }

    @Test
    fun aPermitRefreshWaitingOnASessionRefreshThatIsCancelledRefreshesTheCallersSession() = runBlocking {
        val session = login("ivy")
        val protector = SessionApiProtector()
        // A session refresh for the product is running, and is then cancelled as RefreshSessionUseCase.cancel does.
        val running = CompletableDeferred<SessionResult>().also { protector.requests[productKey] = SessionApiProtector.Operation.Session to it }
        val refresh = RefreshPermitUseCase(identities, scope, ioc, protector).refresh(session, false, productKey)
        // Cancelling the awaited operation must not fail the permit refresh; the refresh is
        // expected to go on and refresh the caller's own session.
        running.cancel()

        // The timeout turns a hang into a test failure instead of blocking the run forever.
        assertEquals(session.sessionId, (withTimeout(10_000) { refresh.await() } as RefreshPermitUseCase.PermitResult.Success).session.sessionId)
    }

    @Test
    fun accountCallsUseTheSessionsAuthToken() = runBlocking {
        val session = login("fay")

        val policy = GetAccountPolicyUseCase(identities).acceptPolicy(session.token, session.userId!!)
        assertEquals(UserStatus.LIVE, policy?.userStatus)

        UpdateSocialProfileUseCase(identities).linkSocialProfile("fay_9", null, session.token)
        // Unlinking is expected to return the profile linked just before, here the name fay_9.
        assertEquals("fay_9", GetSocialProfileUseCase(identities).unlinkSocialProfile(session.token)?.profileName)

        // After the auth token expires the calls give nothing.
        server.clockOffsetSeconds = 601
        assertEquals(null, GetAccountPolicyUseCase(identities).acceptPolicy(session.token, session.userId!!))
    }
}
