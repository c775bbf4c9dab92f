/*
 * Runs the facade against a stub server that defines two flows. The onboarding flow holds PHONE,
 * SELFIE and a key no module maps to; the login flow holds one module. Workflow tests start a flow
 * from a Robolectric host activity with a RecordingListener and wait for its first module. They
 * then push results through publishModuleResult or a result bus to move the flow forward, and
 * assert how it ends. Screens the flow opens are collected from the host's started intents after
 * idling the main looper. The maintenance tests first start a login session, whose token those
 * calls use, and wait on each listener with a latch or a queue.
 */
package com.telrofen.welcome_sdk

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.telrofen.welcome_obf.WorkflowModule
import com.telrofen.welcome_sdk.data.remote.beans.Flow
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.Phone
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.CurpValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import stubs.servers.idsdk.IdSdkServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The facade against the replacement backend: init, flows, and a workflow run module by module. */
@RunWith(RobolectricTestRunner::class)
class IncodeWelcomeTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application

    /** The host's activity the workflow is started from (as IncodeWrapperActivity does). */
    private val host: android.app.Activity by lazy { org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = IdSdkServer().start()
        // Per-module configuration sets OTP on for PHONE and five capture attempts for SELFIE. The
        // flow-level object sets autoCreateIdentityIfSuccessful.
        server.defineFlow(
            "onboarding", "Onboarding",
            JSONArray()
                .put(JSONObject().put("key", "PHONE").put("configuration", JSONObject().put("otpVerification", true)))
                .put(JSONObject().put("key", "SELFIE").put("configuration", JSONObject().put("captureAttempts", 5)))
                .put(JSONObject().put("key", "NOT_A_MODULE")),
            JSONObject().put("autoCreateIdentityIfSuccessful", true),
        )
        // The login flow's single module is what loginSession waits on.
        server.defineFlow("login", "Login", JSONArray().put(JSONObject().put("key", "AUTHENTICATION")))
    }

    @After
    fun tearDown() {
        // Guarded so tearDown doesn't call getInstance when nothing was initialized.
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
    }

    /** Screens the flow opened from the host so far (they open on the main thread, run here). */
    private fun startedScreens(): List<android.content.Intent> {
        // Polls for up to five seconds. Each pass runs pending main-looper work and drains every
        // intent the host has started so far.
        val intents = ArrayList<android.content.Intent>()
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            // nextStartedActivity pops one intent per call and returns null when none are left,
            // which ends the inner loop.
            while (true) intents.add(org.robolectric.Shadows.shadowOf(host).nextStartedActivity ?: break)
            // Stops once there is at least one intent per module the flow has reached.
            if (intents.size >= (welcomeModulesStarted())) break
            Thread.sleep(10)
        }
        return intents
    }

    /**
     * currentModuleIndex is zero-based, so index 0 means one module started.
     */
    private fun welcomeModulesStarted(): Int = IncodeWelcome.getInstance().currentModuleIndex + 1

    /**
     * Records every callback in thread-safe lists and latches, since callbacks come from the
     * flow's thread while the test thread reads them.
     */
    private class RecordingListener : IncodeWelcome.OnboardingListener() {
        val started = CopyOnWriteArrayList<BaseModule>()
        val errors = CopyOnWriteArrayList<Throwable>()
        var sessionToken: String? = null
        /**
         * Also released by onError, so a test waiting for the first module doesn't hang when the
         * flow fails before any module starts.
         */
        val firstModule = CountDownLatch(1)
        /**
         * Released by whichever of success, error or cancellation ends the flow.
         */
        val finished = CountDownLatch(1)
        var succeeded = false
        var cancelled = false

        override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {
            this.sessionToken = sessionToken
        }

        override fun onModuleStarted(module: BaseModule) {
            started.add(module)
            firstModule.countDown()
        }

        override fun onSuccess() {
            succeeded = true
            finished.countDown()
        }

        override fun onError(error: Throwable) {
            errors.add(error)
            finished.countDown()
            firstModule.countDown()
        }

        override fun onUserCancelled() {
            cancelled = true
            finished.countDown()
        }
    }

    @Test
    fun startWorkflow_createsSessionAndStartsFirstModuleOfTheFlow() {
        val welcome = IncodeWelcome.Builder(app, server.url).setLoggingEnabled(true).build()
        val modules = CopyOnWriteArrayList<WorkflowModule>()
        welcome.nextWorkflowModuleBus.subscribe { modules.add(it) }
        val listener = RecordingListener()

        // The external token names the onboarding flow; the unknown-flow test uses the same form
        // with an id the server lacks.
        welcome.startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:onboarding").build(), listener)

        assertTrue(listener.firstModule.await(10, TimeUnit.SECONDS))
        assertTrue(listener.errors.isEmpty())
        // The token handed to the listener is the key of the only session the server holds.
        assertEquals(server.sessions.keys.single(), listener.sessionToken)
        // The unknown module name is skipped; PHONE comes first with the server's setting.
        assertEquals(listOf(Modules.PHONE, Modules.SELFIE), welcome.currentFlowConfig!!.modules.map { it.module })
        // One module started so far, carrying the server's otpVerification setting.
        val phone = listener.started.single() as Phone
        assertTrue(phone.otpVerificationEnabled)
        // The bus gets the module right after the listener does (on the flow's thread).
        val deadline = System.currentTimeMillis() + 5_000
        // The bus may deliver after the listener does, so this polls for up to five seconds.
        while (modules.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // The first module on the bus has index 0.
        assertEquals(0, modules.single().index)
        // Set from the flow-level configuration given in setUp.
        assertTrue(welcome.autoCreateIdentityIfSuccessful)
        // The phone module's screen is opened (on the main thread) with the module's OTP setting.
        val opened = startedScreens().single()
        assertEquals(com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneNumberActivity::class.java.name, opened.component!!.className)
        // The extra defaults to false, so true here comes from the module.
        assertTrue(opened.getBooleanExtra("extraOtpVerificationEnabled", false))
    }

    @Test
    fun moduleResults_advanceTheFlowAndSuccessEndsIt() {
        val welcome = IncodeWelcome.Builder(app, server.url).build()
        val listener = RecordingListener()
        welcome.startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:onboarding").build(), listener)
        assertTrue(listener.firstModule.await(10, TimeUnit.SECONDS))

        // SUCCESS for PHONE moves the flow on to SELFIE.
        welcome.publishModuleResult(BaseResult(ResultCode.SUCCESS))
        val selfie = listener.started.last() as SelfieScan
        assertEquals(5, selfie.captureAttempts)
        // The selfie screen receives its module as a Parcelable extra.
        val selfieIntent = startedScreens().first { it.component!!.className.endsWith(".SelfieScanActivity") }
        // After the Parcelable extra round trip, captureAttempts is still 5.
        assertEquals(5, (selfieIntent.getParcelableExtra<SelfieScan>("extra_selfie_scan"))!!.captureAttempts)
        // SUCCESS for SELFIE, the last module kept, ends the flow with onSuccess.
        welcome.publishModuleResult(BaseResult(ResultCode.SUCCESS))

        assertTrue(listener.finished.await(5, TimeUnit.SECONDS))
        assertTrue(listener.succeeded)
        // Two modules started: NOT_A_MODULE never became one.
        assertEquals(2, listener.started.size)
    }

    @Test
    fun curpValidationSuccess_startsTheNextModule_whoseResultStillEndsTheFlow() {
        server.defineFlow(
            "curp-phone", "CURP and phone",
            JSONArray().put(JSONObject().put("key", "CURP_VALIDATION")).put(JSONObject().put("key", "PHONE")),
        )
        val welcome = IncodeWelcome.Builder(app, server.url).build()
        val listener = RecordingListener()
        welcome.startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:curp-phone").build(), listener)
        assertTrue(listener.firstModule.await(10, TimeUnit.SECONDS))

        // The CURP result goes through its own bus, not publishModuleResult, and still advances
        // the flow to PHONE.
        welcome.curpValidationResultBus.onNext(CurpValidationResult(ResultCode.SUCCESS, curp = "GARC850101HDFRRN09", isValid = true))
        assertEquals(2, listener.started.size)
        // This result is for PHONE, the last module, so it ends the flow.
        welcome.publishModuleResult(BaseResult(ResultCode.SUCCESS))

        assertTrue(listener.finished.await(5, TimeUnit.SECONDS))
        assertTrue(listener.succeeded)
    }

    @Test
    fun moduleError_endsTheFlowWithTheModulesError() {
        val welcome = IncodeWelcome.Builder(app, server.url).build()
        val listener = RecordingListener()
        welcome.startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:onboarding").build(), listener)
        assertTrue(listener.firstModule.await(10, TimeUnit.SECONDS))

        val failure = IllegalStateException("phone rejected")
        // An ERROR result carrying its throwable ends the flow while on PHONE.
        welcome.publishModuleResult(BaseResult(ResultCode.ERROR, failure))

        assertTrue(listener.finished.await(5, TimeUnit.SECONDS))
        // The listener receives that same throwable, exactly once.
        assertEquals(listOf<Throwable>(failure), listener.errors.toList())
        // Later results no longer move a finished flow.
        welcome.publishModuleResult(BaseResult(ResultCode.SUCCESS))
        // Still one started module: the SUCCESS after the error didn't start SELFIE.
        assertEquals(1, listener.started.size)
    }

    @Test
    fun startWorkflow_reportsSessionErrorWhenTheServerHasNoSuchFlow() {
        val welcome = IncodeWelcome.Builder(app, server.url).build()
        val listener = RecordingListener()

        // The server has no flow with this id.
        welcome.startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:unknown").build(), listener)

        assertTrue(listener.finished.await(10, TimeUnit.SECONDS))
        // The session request fails with an HTTP error passed to onError, and no module starts.
        assertTrue(listener.errors.single() is retrofit2.HttpException)
        assertTrue(listener.started.isEmpty())
    }

    /** The facade with a session of the login flow started (the maintenance calls use its token). */
    private fun loginSession(): IncodeWelcome {
        val welcome = IncodeWelcome.Builder(app, server.url).build()
        val started = RecordingListener()
        // Started from the application, not an activity, with configurationId "login".
        welcome.startOnboarding(app, SessionConfig.Builder().setConfigurationId("login").build(), started)
        assertTrue(started.firstModule.await(10, TimeUnit.SECONDS))
        return welcome
    }

    @Test
    fun fetchFlows_listsTheServersFlows() {
        val welcome = loginSession()

        val done = CountDownLatch(1)
        val flows = CopyOnWriteArrayList<Flow>()
        welcome.fetchFlows(object : IncodeWelcome.FetchFlowsListener {
            override fun onFlowsFetched(flows2: List<Flow>) {
                flows.addAll(flows2)
                done.countDown()
            }

            // An error also releases the latch, and the assertions below then fail on the empty
            // list.
            override fun onError(error: Throwable) = done.countDown()
        })

        assertTrue(done.await(10, TimeUnit.SECONDS))
        // Both flows defined in setUp, in this order.
        assertEquals(listOf("login", "onboarding"), flows.map { it.id })
        // moduleNames keeps the server's keys as given, including the one no module maps to.
        assertEquals(listOf("PHONE", "SELFIE", "NOT_A_MODULE"), flows.single { it.id == "onboarding" }.moduleNames)
    }

    @Test
    fun fetchFlow_unknownId_reportsTheServersError() {
        val welcome = loginSession()
        // Two calls share one listener, so the latch waits for two callbacks.
        val done = CountDownLatch(2)
        val found = CopyOnWriteArrayList<Flow>()
        val errors = CopyOnWriteArrayList<Throwable>()
        val listener = object : IncodeWelcome.FetchFlowListener {
            override fun onFlowFetched(flow: Flow) {
                found.add(flow)
                done.countDown()
            }

            override fun onError(error: Throwable) {
                errors.add(error)
                done.countDown()
            }
        }

        welcome.fetchFlow("login", listener)
        welcome.fetchFlow("missing", listener)

        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(listOf("AUTHENTICATION"), found.single().moduleNames)
        // The unknown id yields an HttpException with status 404.
        assertEquals(404, (errors.single() as retrofit2.HttpException).code())
    }

    @Test
    fun deleteUser_answersDeletedOrTheError() {
        val welcome = loginSession()
        // Registers a customer the server will accept for deletion.
        server.customers += "customer-7"
        fun delete(customerId: String): String {
            // Capacity one holds a single answer. poll returns null after ten seconds if no
            // callback arrives.
            val answer = java.util.concurrent.ArrayBlockingQueue<String>(1)
            welcome.deleteUser(customerId, object : IncodeWelcome.DeleteUserListener {
                override fun onUserDeleted() { answer.add("deleted") }
                override fun onError(error: IncodeWelcome.DeleteUserError) { answer.add(error.name) }
            })
            return answer.poll(10, TimeUnit.SECONDS) ?: "no answer"
        }

        assertEquals("deleted", delete("customer-7"))
        // Deleted once, the customer is unknown (404); a failing backend (503) is an unknown error.
        assertEquals("NOT_FOUND", delete("customer-7"))
        server.setAvailable(false)
        // With the server down, the error is UNKNOWN.
        assertEquals("UNKNOWN", delete("customer-7"))
    }
}
