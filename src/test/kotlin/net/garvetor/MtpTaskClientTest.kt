/*
 * Runs MtpTaskClient against a local PhoneAuthServer started before and closed after each test.
 * Each test has the server issue a token and auth id for a phone number, then builds a client
 * config whose Prove config points at the server with that token and whose callback URL carries
 * the auth id. The outcome is either the fingerprint the server holds for that auth id, or a
 * failure whose message is the server's reason.
 */
package net.garvetor

import com.torrinix.sdk.mobileauth.mtp.MTPCarriers
import config.ProveConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.servers.phoneauth.PhoneAuthServer
import task.ResultHandler

@RunWith(RobolectricTestRunner::class)
class MtpTaskClientTest {
    private lateinit var server: PhoneAuthServer
    private val phone = "+15555550123"
    /**
     * A ResultHandler with no overrides, so the client only sees its default members.
     */
    private val noHandler = object : ResultHandler {}

    @Before
    fun setUp() {
        server = PhoneAuthServer().start()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /**
     * phoneNumber defaults to the number the token was issued for; passing another number builds a
     * mismatched session.
     */
    private fun config(token: String, authId: String, phoneNumber: String = phone) = object : MtpTaskClient.ClientConfig {
        override fun getProveConfig() = ProveConfig(server.endpoint, token, false, MTPCarriers.TMO, phoneNumber)
        override fun getCallbackUrl() = "${server.endpoint}/carrier/mtp/callback?sid=$authId"
    }

    @Test
    fun runTaskReturnsTheFingerprintTheCarrierHandedOut() {
        val issued = server.issueToken(phone)

        val outcome = MtpTaskClient().runTask(config(issued.token, issued.authId), noHandler)

        assertTrue(outcome.error?.toString(), outcome.isSuccess)
        // Success means the value equals the fingerprint the server recorded for this auth id.
        assertEquals(server.taskVfp(issued.authId), outcome.value)
    }

    @Test
    fun aRefusedTokenFailsTheTask() {
        val issued = server.issueToken(phone)
        server.revoke(issued.authId)

        val outcome = MtpTaskClient().runTask(config(issued.token, issued.authId), noHandler)

        assertFalse(outcome.isSuccess)
        assertEquals("MTP Token is invalid or expired", outcome.error!!.message)
    }

    @Test
    fun theBackendErrorWinsForAnotherSubscriber() {
        val issued = server.issueToken(phone)

        // This test calls execute rather than runTask, and the message checked is the backend's
        // own mismatch text.
        val outcome = MtpTaskClient().execute(config(issued.token, issued.authId, "+15555550999"), noHandler)

        assertFalse(outcome.isSuccess)
        assertEquals("Phone number doesn't match the session", outcome.error!!.message)
    }
}
