/*
 * Checks the key exchange between the client encryption helpers and the stub server. A test
 * fetches a handshake reply through the facade's API and parses it into a session id and a public
 * key. It wraps a freshly generated session key with that public key and has the server unwrap it
 * under the same session id. It then has the server decrypt an AES-GCM payload made with that key.
 * Each test starts and stops its own server.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONException
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.idsdk.IdSdkServer

/**
 * The end-to-end encryption key handshake: the server's public key comes from e2ee/key/v2, the
 * session key goes back wrapped with it, and payloads are AES-GCM under that key.
 */
@RunWith(RobolectricTestRunner::class)
class E2eeHandshakeTest {

    private lateinit var server: IdSdkServer

    @Before
    fun setUp() {
        server = IdSdkServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun handshake_serverUnwrapsTheSessionKeyAndReadsGcmPayloads() {
        val welcome = IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), server.url).build()
        // The reply is read as raw text; blockingGet makes the call synchronous on the test
        // thread.
        val reply = welcome.incodeWelcomeRepository.api.getE2eeKeyForcePost("true").blockingGet().string()

        val message = HandshakeMessageParser.parse(reply)
        val sessionKey = EncryptionUtils.generateSecretKey()
        val nonce = EncryptionUtils.generateNonce()
        // pair.key holds the wrapped session key. The same nonce is used below for the GCM
        // payload.
        val pair = EncryptionUtils.encryptKey(sessionKey, nonce, message.publicKey)

        // The server must recover exactly the session key's bytes using the private key it keeps
        // for this session id.
        assertArrayEquals(sessionKey.encoded, server.unwrapKey(message.sessionId, pair.key))
        // toJson carries the wrapped key Base64-encoded under "key", and decoding it must give
        // back the same bytes.
        assertArrayEquals(pair.key, Base64Decoder.decode(EncryptionUtils.toJson(pair).getString("key")))
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A 128-bit GCM tag, with the nonce that went into the key pair.
        cipher.init(Cipher.ENCRYPT_MODE, sessionKey, GCMParameterSpec(128, nonce))
        val payload = cipher.doFinal("{\"phone\":\"+15550100\"}".toByteArray())
        // The server's decrypt takes the nonce followed by the ciphertext and tag in one array,
        // hence the concatenation.
        assertEquals("{\"phone\":\"+15550100\"}", String(server.decrypt(sessionKey.encoded, nonce + payload)))
    }

    @Test
    fun eachHandshakeGetsItsOwnServerKey() {
        val welcome = IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), server.url).build()
        val first = HandshakeMessageParser.parse(welcome.incodeWelcomeRepository.api.getE2eeKeyForcePost("true").blockingGet().string())
        val second = HandshakeMessageParser.parse(welcome.incodeWelcomeRepository.api.getE2eeKeyForcePost("true").blockingGet().string())
        val sessionKey = EncryptionUtils.generateSecretKey()
        // Wrapped for the first reply's public key only.
        val wrappedForFirst = EncryptionUtils.encryptKey(sessionKey, EncryptionUtils.generateNonce(), first.publicKey)

        // Two calls give two session ids, so the server tracks each handshake separately.
        assertNotEquals(first.sessionId, second.sessionId)
        // A key wrapped for one handshake can't be opened with another's private key.
        try {
            server.unwrapKey(second.sessionId, wrappedForFirst.key)
            // Reached only if the unwrap succeeded, which fails the test.
            org.junit.Assert.fail("unwrapped with the wrong key")
        } catch (e: java.security.GeneralSecurityException) {
            // expected
        }
    }

    @Test(expected = JSONException::class)
    fun handshakeReplyWithoutPublicKey_isRejected() {
        // A reply with a session id but no publicKey field must throw JSONException rather than
        // produce a message.
        HandshakeMessageParser.parse("{\"sessionId\":\"s-1\"}")
    }
}
