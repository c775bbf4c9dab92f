/*
 * Runs ProveAuth end to end against a local PhoneAuthServer. The server issues tokens and records
 * each auth's status, completed steps and errors, and the devices and keys registered with it.
 * Before each test, setUp installs DeviceKeyStore and then starts a new server, so device lists
 * never carry over, and tearDown closes it. authenticate builds ProveAuth as a host would, runs
 * it, and drains the main looper before returning the auth id that the finish step received. Each
 * test then compares what the SDK returned or threw with what the server recorded.
 */
package com.torrinix.sdk.proveauth

import android.content.Context
import android.os.Looper
import com.torrinix.sdk.deviceauth.StepUpPrompt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.phoneauth.DeviceKeyStore
import stubs.servers.phoneauth.PhoneAuthServer
import stubs.servers.phoneauth.PhoneAuthServer.Status

@RunWith(RobolectricTestRunner::class)
class ProveAuthTest {
    /**
     * Set in setUp, before any test runs.
     */
    private lateinit var server: PhoneAuthServer
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Every token is issued for this one number.
     */
    private val phone = "+15555550100"

    @Before
    fun setUp() {
        DeviceKeyStore.install()
        server = PhoneAuthServer().start()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /** Builds and runs ProveAuth the way the account's prove plugin does; returns the finished auth id. */
    private fun authenticate(
        token: String,
        testMode: Boolean = false,
        configure: (ProveAuth.ProveAuthBuilder) -> ProveAuth.ProveAuthBuilder = { it },
    ): String? {
        // Stays null if the finish step never runs, as when authenticate throws.
        var finishedAuthId: String? = null
        // configure gets the builder with context, test mode and finish step already set, and
        // returns the builder to build. Tests use it to add step-up options.
        configure(
            ProveAuth.builder()
                .withContext(context)
                .withTestMode(testMode)
                .withAuthFinishStep { finishedAuthId = it }
        ).build().authenticate(token)
        // Draining the main looper runs whatever authenticate posted there before finishedAuthId
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return finishedAuthId
    }

    @Test
    fun authenticateRegistersTheDeviceAuthenticatesOverTheCarrierAndReportsTheAuthId() {
        val issued = server.issueToken(phone)

        val finished = authenticate(issued.token)

        assertEquals(issued.authId, finished)
        val result = server.result(issued.authId)
        assertEquals(Status.SUCCESS, result.status)
        // With the default steps, the passive device step comes first and then the instant mobile
        // one.
        assertEquals(listOf("device/passive", "mobile/instant"), result.completedSteps)
        // Exactly one device is registered.
        assertEquals(setOf(result.deviceId), server.deviceIds())
    }

    @Test
    fun aRegisteredDeviceIsVerifiedWithItsKeyAndTestModeStartsMobileAuthThroughTheBackend() {
        val first = server.issueToken(phone)
        // The first auth registers the device that the second one must reuse.
        authenticate(first.token)
        val deviceId = server.result(first.authId).deviceId

        val second = server.issueToken(phone)
        val finished = authenticate(second.token, testMode = true)

        assertEquals(second.authId, finished)
        assertEquals(Status.SUCCESS, server.result(second.authId).status)
        // The second auth, in test mode, keeps the same device id and adds no device.
        assertEquals(deviceId, server.result(second.authId).deviceId)
        assertEquals(setOf(deviceId), server.deviceIds())
    }

    @Test
    fun aRefusedTokenReportsTheBackendRefusalAndNeverFinishes() {
        val issued = server.issueToken(phone)
        // Revoking before the auth makes the server refuse the device registration with 401.
        server.revoke(issued.authId)
        var finished: String? = null

        val error = assertThrows(ProveAuthException::class.java) {
            // finished is assigned inside the lambda, so the throw leaves it null.
            finished = authenticate(issued.token)
        }

        assertTrue(error.message, error.message!!.startsWith("Registering device failed."))
        assertTrue(error.message, error.message!!.contains("Response code: 401"))
        assertNull(finished)
        assertTrue(server.deviceIds().isEmpty())
    }

    @Test
    fun aTokenRefusedAtTheCellularMobileStartFailsWithTheStartError() {
        // With mobile/instant as the only step, the refusal comes at the mobile start over
        // cellular.
        val issued = server.issueToken(phone, steps = listOf("mobile/instant"))
        server.revoke(issued.authId)

        val error = assertThrows(ProveAuthException::class.java) { authenticate(issued.token) }

        assertTrue(error.message, error.message!!.startsWith("MobileAuth start call failed over cellular network with status code: 401"))
    }

    @Test
    fun inTestModeAFailedMobileStartIsReportedAndAFailedReportEndsTheFlow() {
        val issued = server.issueToken(phone, steps = listOf("mobile/instant"))
        server.revoke(issued.authId)

        // In test mode the failed start is reported to the backend. That report is refused too,
        // and its failure is what ends the flow.
        val error = assertThrows(ProveAuthException::class.java) { authenticate(issued.token, testMode = true) }

        assertTrue(error.message, error.message!!.startsWith("Failed to report MOBILE_AUTH local error"))
    }

    @Test
    fun anUndecodableTokenFailsBeforeAnyRequest() {
        // A token whose claims cannot be read fails with no request, so no device is registered.
        val error = assertThrows(ProveAuthException::class.java) { authenticate("not-a-token") }

        assertEquals("Failed to process auth token claims", error.message)
        assertTrue(server.deviceIds().isEmpty())
    }

    @Test
    fun aTokenNamingAnotherDomainIsRejected() {
        // A second server on another host issues the token; use closes it. The SDK rejects the
        // token's domain before calling it, so the auth stays PENDING there.
        PhoneAuthServer(host = "auth.example.org").start().use { other ->
            val issued = other.issueToken(phone)

            val error = assertThrows(IllegalArgumentException::class.java) { authenticate(issued.token) }

            assertTrue(error.message!!.contains("http://auth.example.org"))
            assertEquals(Status.PENDING, other.result(issued.authId).status)
        }
    }

    @Test
    fun aDeviceTheBackendNoLongerKnowsRegistersAgain() {
        val first = server.issueToken(phone)
        authenticate(first.token)
        val oldDevice = server.result(first.authId).deviceId!!
        // Once the server forgets the device, the next auth registers a new device in its place.
        server.forgetDevice(oldDevice)

        val second = server.issueToken(phone)
        authenticate(second.token)

        val result = server.result(second.authId)
        assertEquals(Status.SUCCESS, result.status)
        assertNotEquals(oldDevice, result.deviceId)
        assertEquals(setOf(result.deviceId), server.deviceIds())
    }

    @Test
    fun aRequiredVerificationLevelRegistersAndThenUsesTheStepUpKey() {
        // The prompt's executor runs each task at once on the calling thread.
        val prompt = StepUpPrompt(null, { it.run() }, "Verify", "Use your biometric", "Cancel")
        val withStepUp: (ProveAuth.ProveAuthBuilder) -> ProveAuth.ProveAuthBuilder =
            { it.withMockDeviceAuth(true).withStepUpBioPrompt(prompt) }
        val first = server.issueToken(phone, uvLevel = "REQUIRED")

        authenticate(first.token, configure = withStepUp)

        val deviceId = server.result(first.authId).deviceId!!
        assertEquals(Status.SUCCESS, server.result(first.authId).status)
        // Exactly two keys are recorded for the device.
        assertEquals(listOf(0, 2), server.deviceKeys(deviceId).values.sorted())

        // The backend accepts a verification only when it is signed with the step-up key.
        val second = server.issueToken(phone, uvLevel = "REQUIRED")
        // A second required-level auth must pass with the keys registered by the first.
        authenticate(second.token, configure = withStepUp)
        assertEquals(Status.SUCCESS, server.result(second.authId).status)
    }

    @Test
    fun aRequiredVerificationLevelWithoutAPromptIsReportedToTheBackend() {
        val issued = server.issueToken(phone, uvLevel = "REQUIRED")

        val finished = authenticate(issued.token)

        // The flow ends on the backend's next step; the verdict stays with the backend.
        assertEquals(issued.authId, finished)
        val result = server.result(issued.authId)
        assertEquals(Status.FAILED, result.status)
        // Exactly one error is recorded, and it names the missing prompt.
        assertTrue(result.errors.toString(), result.errors.single().contains("StepUpBioPrompt is missing"))
        assertTrue(server.deviceIds().isEmpty())
    }

    @Test
    fun aBackendThatNeverFinishesIsStoppedAtTheStepLimit() {
        // The server offers 40 silent steps. The SDK stops after 30, leaving 10 untaken, and the
        // auth fails with the call-limit error.
        val issued = server.issueToken(phone, steps = List(40) { "device/passive/silent" })

        authenticate(issued.token)

        val result = server.result(issued.authId)
        assertEquals(Status.FAILED, result.status)
        assertEquals(30, result.completedSteps.size)
        assertTrue(result.errors.toString(), result.errors.single().contains("Authenticate call limit reached"))
    }

    @Test
    fun unregisterDeviceRemovesItOnTheBackendWithASignedRequest() {
        val issued = server.issueToken(phone)
        // Built without test mode and run without draining the looper; the device id is read
        // straight from ProveAuth afterwards.
        val proveAuth = ProveAuth.builder().withContext(context).withAuthFinishStep { }.build()
        proveAuth.authenticate(issued.token)
        val deviceId = server.result(issued.authId).deviceId
        assertEquals(deviceId, proveAuth.deviceId)

        // After unregistering, the server has no device, and ProveAuth's deviceId is the empty
        // string.
        proveAuth.unregisterDevice()

        assertTrue(server.deviceIds().isEmpty())
        assertEquals("", proveAuth.deviceId)
        assertNotNull(deviceId)
    }

    @Test
    fun unregisteringTheStepUpKeyAgainAndAgainStartsNoThreadPoolPerCall() {
        val issued = server.issueToken(phone)
        val proveAuth = ProveAuth.builder().withContext(context).withAuthFinishStep { }.build()
        proveAuth.authenticate(issued.token)
        // Threads from the default executor thread factory are named "pool-N-thread-M", so the cut
        // leaves one "pool-N" entry for each pool.
        fun pools() = Thread.getAllStackTraces().keys.map { it.name.substringBefore("-thread-") }.filter { it.startsWith("pool-") }.toSet()
        val before = pools()

        repeat(3) { proveAuth.unregisterBioProtectedKey() }

        // Across three calls, at most one new pool may appear.
        assertTrue((pools() - before).toString(), (pools() - before).size <= 1)
    }
}
