/*
 * Runs the account REST calls end to end against the AccountServer stub under Robolectric: setUp
 * registers a config whose API host is the stub's base URL, builds an OkHttp client with the
 * identity and Date header interceptors and a Retrofit on the endpoint host, and each test logs in
 * through createSession and checks the parsed results. JUnit makes a new instance per test, so
 * each test gets a fresh server and locator, and tearDown closes the server.
 */
package account

import account.policy.AccountPolicyParser
import account.policy.AccountPolicyService
import api.SessionApi
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.deltat.DeltaTStoreImpl
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.product.DateFormatter
import app.session.ResponseData
import app.session.isUnauthorized
import app.session.parseLoginFailure
import app.session.parseSession
import com.cylanix.core.libs.account.contract.UserStatus
import com.cylanix.core.libs.accountsession.usecase.ElapsedTimeCalculator
import com.cylanix.coremodules.config.CoreConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import network.headers.DateHeaderInterceptor
import network.headers.IdentityHeaderInterceptor
import network.headers.NetworkRequestTag
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileJsonParser
import profile.UserProfileApi
import retrofit2.Response
import retrofit2.Retrofit
import session.SessionParser
import stubs.servers.account.AccountServer
import verification.VerificationApi
import verification.VerificationParser

/**
 * The account REST calls as the session code makes them (Retrofit services on the API host of the
 * configured environment, identity and Date header interceptors, the response parsers), against
 * the replacement account backend.
 */
@RunWith(RobolectricTestRunner::class)
class AccountEndpointsTest {
    /**
     * Started as the instance is built; closed again in tearDown.
     */
    private val server = AccountServer().start()
    private val ioc: CoreIoC = ServiceLocator()
    // The device clock runs 30 s behind the server's.
    private val deltaT = DeltaTStoreImpl(ElapsedTimeCalculator(DateFormatter()) { java.util.Date(System.currentTimeMillis() - 30_000) })
    /**
     * Built in setUp, since its base URL comes from the endpoint source once the config is
     * registered.
     */
    private lateinit var retrofit: Retrofit
    private val dateFormatter = DateFormatter()

    @Before
    fun setUp() {
        // The config is registered in ioc before the endpoint source below is initialised on that
        // same ioc; the Custom environment points its api at the stub.
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).registerBridge(
            Config(
                appDomain = AppDomain2.Casino("nj", com.cylanix.coremodules.config.contract.CasinoBrand.CylaNix),
                clientAuthToken = "client-token",
                environment = Environment2.Custom(api = server.baseUrl, web = "http://127.0.0.1"),
                version = "1.0",
            ),
        )
        val identities = DefaultEndpointConfigSource(ioc).also { it.initialize() }
        // DateHeaderInterceptor gets deltaT, which is where the skew checked in the first test is
        // stored.
        val client = OkHttpClient.Builder()
            .addInterceptor(IdentityHeaderInterceptor(ioc, "9.3.2"))
            .addInterceptor(DateHeaderInterceptor(deltaT))
            .build()
        // No converter factory is added, so services return raw ResponseBody and the tests parse
        // bodies with the project's parsers.
        retrofit = Retrofit.Builder().client(client).baseUrl(identities.host).build()
    }

    @After
    fun tearDown() = server.close()

    /**
     * body().string() consumes the body, so call model once per response.
     */
    private fun Response<ResponseBody>.model() = ResponseData(
        isSuccessful, code(), body()?.string(), errorBody()?.string(), headers().toMap(),
    )

    /**
     * runBlocking lets tests without a coroutine call it; it returns the ResponseData, so refusals
     * can be checked as well as sessions.
     */
    private fun createSession(loginToken: String, extend: Boolean = true) = runBlocking {
        // JSONObject.NULL serialises as a JSON null, so geo_token is sent with no value.
        val body = JSONObject(mapOf("login_token" to loginToken, "extend_session" to extend, "geo_token" to JSONObject.NULL))
        retrofit.create(SessionApi::class.java)
            .createSession(body.toString().toRequestBody(), NetworkRequestTag.DEFAULT).model()
    }

    @Test
    fun loggedInUserReadsPolicyProfileAndVerificationThroughTheAccountApi() = runBlocking {
        val user = server.addUser("ann", "secret")
        // login returns null on bad credentials; !! then fails the test at once.
        val loginToken = server.login("ann", "secret")!!

        // parseSession yields null for a refused login, which !! turns into a failure here.
        val session = createSession(loginToken).parseSession(dateFormatter)?.session!!
        assertEquals(user.id, session.userId)
        assertEquals("casino", session.product)
        assertTrue(session.authToken.isNotExpired())
        // The skew between the server's Date header and the device clock is recorded.
        assertTrue("deltaT ${deltaT.getValue()}", deltaT.getValue()!! in 28L..31L)

        val policy = AccountPolicyParser.parse(
            retrofit.create(AccountPolicyService::class.java).getAccountPolicy(session.token, user.id).body()?.string(),
        )!!
        assertEquals(UserStatus.LIVE, policy.userStatus)
        assertTrue(policy.isActionAllowedByAccount)

        val profiles = retrofit.create(UserProfileApi::class.java)
        val updated = profiles.updateSocialProfile(
            session.token,
            JSONObject().put("profileName", "ann_1").put("profileAvatar", JSONObject().put("url", "avatar-2")).toString().toRequestBody(),
        )
        assertTrue(updated.isSuccessful)
        // Reads the profile back, so the assertions see what the server stored rather than the
        // request.
        val profile = ProfileJsonParser.parseSocialProfile(profiles.getSocialProfile(session.token).body()?.string())!!
        assertEquals("ann_1", profile.profileName)
        assertEquals("avatar-2", profile.profileAvatar?.url)

        // The prior session's created date must match the user's creation time on the server.
        val prior = SessionParser.parse(retrofit.create(SessionApi::class.java).getPriorSession(session.token).body()?.string())
        assertEquals(user.created, prior?.createdDateUtc)

        // The server's user state is changed directly, so the next query has a verification to
        // report.
        server.user(user.id)!!.verifications["KYC"] = "VERIFIED"
        val verification = VerificationParser.parse(
            retrofit.create(VerificationApi::class.java).getVerificationStatus(session.token, user.id).body()?.string(),
        )!!
        // Entries are cast to VerificationStatusDocument to compare type and status as pairs.
        assertEquals(
            listOf("KYC" to "VERIFIED"),
            verification.verificationStatuses.map { (it as app.session.VerificationStatusDocument).let { d -> d.verificationType to d.verificationStatus } },
        )
    }

    @Test
    fun refreshWithTheLoginTokenRenewsBothTokensAndRetiresTheOldOnes() {
        server.addUser("bob", "pw")
        val first = createSession(server.login("bob", "pw")!!).parseSession(dateFormatter)?.session!!

        // Renewing with the first login token keeps the session id but issues a new login token.
        val second = createSession(first.loginToken.jwt).parseSession(dateFormatter)?.session!!

        assertEquals(first.sessionId, second.sessionId)
        assertNotEquals(first.loginToken, second.loginToken)
        // The replaced login token no longer gives a session.
        val refused = createSession(first.loginToken.jwt)
        // The old login token is now refused with 401, no session parses, and the failure code is
        // SESSION.1.
        assertTrue(refused.isUnauthorized())
        assertNull(refused.parseSession(dateFormatter))
        assertEquals("SESSION.1", refused.parseLoginFailure().errorCode)
    }

    @Test
    fun expiredOrEndedSessionIsRefused() = runBlocking {
        val user = server.addUser("cy", "pw")
        val session = createSession(server.login("cy", "pw")!!).parseSession(dateFormatter)?.session!!
        val policies = retrofit.create(AccountPolicyService::class.java)

        // The auth token outlives its ten minutes: refused, while the login token still renews it.
        server.clockOffsetSeconds = 601
        // 601 s is one second past the ten-minute (600 s) auth token life, so the token is refused
        // with 401.
        assertEquals(401, policies.getAccountPolicy(session.token, user.id).code())
        val renewed = createSession(session.loginToken.jwt).parseSession(dateFormatter)?.session!!
        assertEquals(200, policies.getAccountPolicy(renewed.token, user.id).code())

        // Logout ends the session for both tokens.
        assertEquals(204, retrofit.create(SessionApi::class.java).delete(renewed.token).code())
        // After the 204 logout, the auth token gets 401 and the login token can no longer renew
        // the session.
        assertEquals(401, policies.getAccountPolicy(renewed.token, user.id).code())
        assertTrue(createSession(renewed.loginToken.jwt).isUnauthorized())
    }
}
