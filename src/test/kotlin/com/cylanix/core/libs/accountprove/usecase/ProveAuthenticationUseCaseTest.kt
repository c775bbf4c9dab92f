/*
 * Drives the prove use case end to end. Each test builds a fresh ServiceLocator, has CoreConfig
 * install the Robolectric application and register a bridge config with the chosen environment,
 * then wraps that locator in ProveAuthenticationUseCase. The proof call runs inside an Unconfined
 * async block. The main looper is idled so work posted to it can finish, and then the completed
 * Result is read back. Outcomes are checked on the Result and also on the phone-auth server's own
 * record for the issued auth id.
 */
package com.cylanix.core.libs.accountprove.usecase

import android.os.Looper
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.ioc.ServiceLocator
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.Country
import com.torrinix.sdk.proveauth.ProveAuthException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.phoneauth.PhoneAuthServer

/**
 * The account's prove use case, as the web page's prove plugin calls it: the app's CoreConfig in
 * CoreIoC gives the context and environment, ProveAuthWrapper runs the SDK against the backend.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ProveAuthenticationUseCaseTest {
    /**
     * Started fresh in setUp and closed in tearDown, so tokens issued or revoked in one test do
     * not carry into the next.
     */
    private lateinit var server: PhoneAuthServer
    /**
     * Unconfined starts the async body on the calling thread at once, so the proof has already
     * begun when prove idles the main looper.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        server = PhoneAuthServer.startFor(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Each call builds its own locator, so the environment one test picks does not reach another.
     * Without registerBridge the locator has no config, which is the case the last test uses.
     */
    private fun useCase(environment: Environment2): AccountProveUseCase {
        val ioc = ServiceLocator()
        CoreConfig(ioc, scope).apply {
            install(RuntimeEnvironment.getApplication())
            registerBridge(Config(AppDomain2.SkilledGames(null), "client-token", environment, "7.1.0"))
        }
        return ProveAuthenticationUseCase(ioc)
    }

    private fun prove(useCase: AccountProveUseCase, testMode: Boolean, token: String): Result<String> {
        val result = scope.async { useCase.proveAccount(testMode, token) }
        // Runs everything queued on the Robolectric main looper. getCompleted below throws
        // IllegalStateException if the deferred has not finished by then, so the use case has to
        // complete within this idle.
        shadowOf(Looper.getMainLooper()).idle()
        return result.getCompleted()
    }

    @Test
    fun proveAccountAuthenticatesAndReturnsTheAuthId() {
        val issued = server.issueToken("+15555550100")

        val result = prove(useCase(Environment2.QA(Country.US)), testMode = false, token = issued.token)

        assertEquals(issued.authId, result.getOrThrow())
        assertEquals(PhoneAuthServer.Status.SUCCESS, server.result(issued.authId).status)
    }

    @Test
    fun aRefusedTokenIsAFailedResultWithTheSdkError() {
        val issued = server.issueToken("+15555550100")
        // With the token revoked, the server answers the proof with 401. The test expects that to
        // come back as a ProveAuthException whose message names the response code.
        server.revoke(issued.authId)

        val error = prove(useCase(Environment2.QA(Country.US)), testMode = false, token = issued.token).exceptionOrNull()

        assertTrue(error is ProveAuthException)
        assertTrue(error!!.message, error.message!!.contains("Response code: 401"))
    }

    @Test
    fun testModeIsRefusedInProduction() {
        val issued = server.issueToken("+15555550100")

        val error = prove(useCase(Environment2.Prod()), testMode = true, token = issued.token).exceptionOrNull()

        assertEquals("Test mode cannot be enabled in production environment", error!!.message)
        // PENDING shows the test-mode refusal happens before anything is sent to the server for
        // this token.
        assertEquals(PhoneAuthServer.Status.PENDING, server.result(issued.authId).status)
    }

    @Test
    fun withoutACoreConfigTheUseCaseFails() {
        // A bare locator with no CoreConfig registered. The failure is expected as an
        // IllegalArgumentException inside the Result, not thrown.
        val error = prove(ProveAuthenticationUseCase(ServiceLocator()), testMode = false, token = "t").exceptionOrNull()

        assertTrue(error is IllegalArgumentException)
    }
}
