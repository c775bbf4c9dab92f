/*
 * Runs parts of the mobile authentication flow with a CellularHttpClient against a local
 * PhoneAuthServer that is started before and closed after each test. One test walks the whole v3
 * flow: start on the server, follow the redirect through FlowV3Handler, then post the returned
 * flow token to finish. The others cover sending a request over the mobile network while Wi-Fi is
 * active, the error codes for an unknown or malformed flow, the authenticator's test mode, and how
 * TestFlow and FlowConfig2 read tokens and settings from responses.
 */
package auth.flow

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import auth.AuthSession
import authcore.AuthConfig
import authcore.AuthenticatorBuilder
import cellular.CellularHttpClient
import com.torrinix.sdk.mobileauth.AuthProcessException
import com.torrinix.sdk.mobileauth.ErrorCode
import com.torrinix.sdk.mobileauth.HttpRequest
import com.torrinix.sdk.mobileauth.StepCode
import com.torrinix.sdk.mobileauth.internal.AuthLocalException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.servers.phoneauth.PhoneAuthServer

@RunWith(RobolectricTestRunner::class)
class CarrierFlowTest {
    private lateinit var server: PhoneAuthServer
    /**
     * One client is shared by all tests in the class.
     */
    private val client = CellularHttpClient(RuntimeEnvironment.getApplication(), false, 3000)

    @Before
    fun setUp() {
        server = PhoneAuthServer().start()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * Sends a POST with a bearer token and a JSON body through the client under test and parses
     * the reply as JSON.
     */
    private fun post(path: String, token: String, body: String): JSONObject {
        val headers = HashMap<String, String>()
        headers["Authorization"] = "Bearer $token"
        headers["Content-Type"] = "application/json"
        val request = HttpRequest.newBuilder(server.endpoint + path, HttpRequest.RequestType.POST)
            .setHeaders(headers)
            .setBody(body)
            .build()
        return JSONObject(client.send(request).body)
    }

    @Test
    fun theV3FlowFollowsTheCarrierRedirectAndReturnsTheFlowToken() {
        // The issued token only allows the mobile/instant steps.
        val issued = server.issueToken("+15555550100", steps = listOf("mobile/instant"))
        // The start call answers with the carrier redirect URL under data.
        val redirectUrl = post("/v1/client/mobile/instant/start", issued.token, "{}")
            .getJSONObject("data").getString("redirectUrl")
        val session = AuthSession(emptyMap())

        val vfp = FlowV3Handler.fromUrl(redirectUrl).execute(client, session)

        // The request id is taken as everything after "cid=", which only works while cid is the
        // last query parameter.
        val requestId = redirectUrl.substringAfter("cid=")
        // The flow token starts with tmt_flow_, then the request id, then two underscores.
        assertTrue(vfp, vfp.startsWith("tmt_flow_${requestId}__"))
        assertEquals("v3", session.version)
        assertEquals(requestId, session.cid)
        // Steps with status 0 are dropped. The rest must be 200, the 302 redirect, then 200.
        assertEquals(listOf(200, 302, 200), session.steps.map { it.status }.filter { it != 0 })
        // Posting the flow token back finishes the flow, and the server records SUCCESS for this
        // auth id.
        val finish = post("/v1/client/mobile/instant/finish", issued.token, JSONObject().put("vfp", vfp).toString())
        assertEquals("done", finish.getString("next"))
        assertEquals(PhoneAuthServer.Status.SUCCESS, server.result(issued.authId).status)
    }

    @Test
    fun onWifiARequestGoesOverTheMobileDataNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The current active network is kept as the mobile one before the active network info is
        // switched to Wi-Fi.
        val mobile = connectivity.activeNetwork!!
        // With Wi-Fi reported as active, the client has to ask for the mobile network before it
        // sends.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        var boundDuringRequest: Network? = null
        // Records which network the process is bound to while the request is being served.
        val carrier = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    boundDuringRequest = connectivity.boundNetworkForProcess
                    return MockResponse().setBody("{}")
                }
            }
            start()
        }
        // Sent on another thread because send blocks until a network callback arrives.
        val sent = Executors.newSingleThreadExecutor().submit<auth.HttpClient.Response> {
            client.send(HttpRequest.newBuilder(carrier.url("/mno").toString(), HttpRequest.RequestType.GET).build())
        }
        // Polls until the client has registered a callback, or stops early if send already
        // finished, so onAvailable is not fired into an empty list.
        while (shadowOf(connectivity).networkCallbacks.isEmpty() && !sent.isDone) Thread.sleep(10)
        // Hands the mobile network to every registered callback, which lets the blocked send go
        // ahead.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(mobile) }

        assertEquals(200, sent.get(5, TimeUnit.SECONDS).status)
        carrier.shutdown()
        // The request ran while the process was bound to the mobile network.
        assertEquals(mobile, boundDuringRequest)
        // After sending, the process binding is cleared and the callback is unregistered.
        assertEquals(null, connectivity.boundNetworkForProcess)
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }

    @Test
    fun anUnknownFlowIsRefusedAsBadCredentials() {
        val error = assertThrows(AuthLocalException::class.java) {
            // The server does not know cid=unknown, so the flow fails with AUTH_BAD_CREDENTIALS.
            FlowV3Handler.fromUrl("${server.endpoint}/carrier/v3/flow?cid=unknown").execute(client, AuthSession(emptyMap()))
        }

        assertEquals(ErrorCode.AUTH_BAD_CREDENTIALS, error.errorCode)
    }

    @Test
    fun aMalformedFlowUrlIsRejected() {
        // A URL without a scheme or host is rejected in fromUrl, before any request is sent.
        val error = assertThrows(AuthLocalException::class.java) { FlowV3Handler.fromUrl("carrier/flow?cid=1") }

        assertEquals(ErrorCode.AUTH_MALFORMED_INPUT_DATA, error.errorCode)
    }

    @Test
    fun theTestFlowAnswersOnlyInTestMode() {
        val context = RuntimeEnvironment.getApplication()
        val url = "${server.endpoint}/carrier/v3/flow?cid=unknown&testVfp=test-vfp"
        // Pre-check and Mtp are switched off, so authenticate goes straight to the given URL.
        fun authenticator(testMode: Boolean) = AuthenticatorBuilder
            .create(context, AuthConfig.newBuilder().setTestMode(testMode).build())
            .setPreCheckEnabled(false)
            .setMtpEnabled(false)
            .build()

        // In test mode, the testVfp value is returned even though the cid is unknown.
        assertEquals("test-vfp", authenticator(true).authenticate(url))

        // Outside test mode the URL is followed, and the unknown cid fails at the AUTHENTICATION
        // step.
        val error = assertThrows(AuthProcessException::class.java) { authenticator(false).authenticate(url) }
        assertEquals(StepCode.AUTHENTICATION, error.stepCode)
        assertEquals(ErrorCode.AUTH_BAD_CREDENTIALS, error.errorCode)
    }

    @Test
    fun aFlowTokenIsReadFromTheResponseFields() {
        val flow = TestFlow.fromQuery("testVfp=x")
        val withCid = HttpClientResponse("{\"correlation_id\":\"c1\",\"token\":\"t9\"}")

        // correlation_id and token are joined by three dots: c1 and t9 give c1...t9.
        assertEquals("c1...t9", flow.extractToken(withCid))
        // A vfp field is returned as it stands when present.
        assertEquals("v", flow.extractToken(HttpClientResponse("{\"vfp\":\"v\",\"token\":\"t\"}")))
        // With neither form present, the response is invalid.
        val error = assertThrows(AuthLocalException::class.java) { flow.extractToken(HttpClientResponse("{\"other\":1}")) }
        assertEquals(ErrorCode.AUTH_INVALID_RESPONSE, error.errorCode)
    }

    @Test
    fun aVfpPathWhoseFirstStepIsMissingFindsNoVfp() {
        val flow = TestFlow.fromQuery("testVfp=x")

        // The dotted path walks nested objects: instruction, then token.
        assertEquals("t", flow.extractVfpFromPath(HttpClientResponse("{\"instruction\":{\"token\":\"t\"}}"), "instruction.token"))
        val error = assertThrows(AuthLocalException::class.java) {
            // A token at the top level is not used when the path's first segment, instruction, is
            // missing.
            flow.extractVfpFromPath(HttpClientResponse("{\"token\":\"other\"}"), "instruction.token")
        }
        assertEquals(ErrorCode.AUTH_INVALID_RESPONSE, error.errorCode)
    }

    @Test
    fun aFlowControlWithEmptyHeadersIsRead() {
        // An empty headers object is read as an empty map.
        val config = FlowConfig2().parse("{\"first_uri\":\"http://127.0.0.1/mno\",\"headers\":{}}")

        assertEquals("http://127.0.0.1/mno", config.firstUri)
        assertEquals(emptyMap<String, String>(), config.headers)
    }

    /**
     * Named like a constructor so the tests read like one. It builds a 200 OK response with no
     * headers and the given body.
     */
    private fun HttpClientResponse(body: String) = auth.HttpClient.Response(200, "OK", emptyMap(), body)
}
