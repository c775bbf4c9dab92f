// Stands in for the phone-auth backend (device registration, auth steps, request signing, the task endpoint) and the carrier's redirect, on loopback.
package stubs.servers.phoneauth

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * A small phone-auth backend on loopback with in-memory state.
 *
 * It issues auth tokens (signed JWTs naming its own endpoint), and then serves what the SDK calls
 * with them: device key registration and verification (ECDSA signatures checked against the
 * registered public keys), the mobile "instant" auth with its carrier redirect flow, signed-request
 * challenges, local error reports, client status, device unregistration and the task endpoint.
 * Each session walks through its configured steps; a step done right moves it on, a wrong one
 * answers with an error and ends it as failed.
 *
 * The endpoint host ends in ".sampleapis.example", as the SDK requires. [start] points the host
 * at this server for the process (the device network's resolution of that name), and [close]
 * undoes it.
 */
class PhoneAuthServer(
    val host: String = "auth.sampleapis.example",
    secret: ByteArray? = null,
) : AutoCloseable {
    enum class Status { PENDING, SUCCESS, FAILED }

    /** A token the backend issued: the auth id the app later checks and the token for the SDK. */
    data class IssuedToken(val authId: String, val token: String)

    /** What the backend knows of an auth session. */
    data class SessionResult(val status: Status, val completedSteps: List<String>, val errors: List<String>, val deviceId: String?)

    private class Key(val id: String, val publicKey: PublicKey, val uvLevel: Int)

    private class Device(val id: String, val namespace: String) {
        val keys = ConcurrentHashMap<String, Key>()
    }

    private class Carrier(val requestId: String) {
        val code: String = randomId()
        val token: String = randomId()
        var identified = false
        var tokenIssued = false
    }

    private class Session(
        val authId: String,
        val phoneNumber: String,
        val namespace: String,
        val challenge: String,
        val steps: List<String>,
        val expiresAt: Long,
        val uvLevel: String?,
    ) {
        var stepIndex = 0
        var status = Status.PENDING
        var deviceId: String? = null
        var revoked = false
        var carrier: Carrier? = null
        var taskVfp: String? = null
        val completed = mutableListOf<String>()
        val errors = mutableListOf<String>()

        fun next(): String = if (status != Status.PENDING) DONE else steps.getOrElse(stepIndex) { DONE }
    }

    private class Challenge(val deviceId: String, val expiresAt: Long)

    private class HttpError(val status: Int, message: String) : Exception(message)

    private val gson = Gson()
    /** The token signing key: a fresh one per server unless one is given (the example's fixed key). */
    private val secret = secret ?: ByteArray(32).also { random.nextBytes(it) }
    private val sessions = ConcurrentHashMap<String, Session>()
    private val devices = ConcurrentHashMap<String, Device>()
    private val challenges = ConcurrentHashMap<String, Challenge>()
    private val carriers = ConcurrentHashMap<String, Session>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private var previousSelector: ProxySelector? = null

    /** The endpoint placed in tokens. */
    val endpoint: String get() = "http://$host"

    val port: Int get() = server.address.port

    fun start(): PhoneAuthServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.executor = executor
        server.start()
        routeHost()
        return this
    }

    override fun close() {
        synchronized(PhoneAuthServer::class.java) {
            if (ProxySelector.getDefault() is HostRoute) ProxySelector.setDefault(previousSelector)
        }
        server.stop(0)
        executor.shutdownNow()
    }

    /**
     * Opens an auth session for the phone number and returns its token. steps are the server-driven
     * steps in order ("device/passive", "device/passive/silent", "device/passive/stepup",
     * "mobile/instant"); uvLevel (REQUIRED, PREFERRED, DISCOURAGED or null) and passcodeFallback
     * go into the token's passive authenticator claim.
     */
    fun issueToken(
        phoneNumber: String,
        steps: List<String> = listOf(DEVICE_PASSIVE, MOBILE_INSTANT),
        namespace: String = "com.cylanix.skillgames",
        uvLevel: String? = null,
        passcodeFallback: Boolean = false,
        ttlSeconds: Long = 600,
        authId: String = UUID.randomUUID().toString(),
        challenge: String = randomId(),
        issuedAt: Long = nowSeconds(),
    ): IssuedToken {
        require(steps.isNotEmpty()) { "A session needs at least one step" }
        val expiresAt = issuedAt + ttlSeconds
        val session = Session(authId, phoneNumber, namespace, challenge, steps, expiresAt, uvLevel)
        sessions[authId] = session
        val passive = JsonObject().apply {
            if (uvLevel != null) addProperty("uvlvl", uvLevel)
            addProperty("passfb", passcodeFallback)
            addProperty("cdt", false)
        }
        val subjects = JsonObject().apply {
            add("dev", JsonObject().apply { add("authrs", JsonObject().apply { add("passive", passive) }) })
            add("mob", JsonObject().apply { add("authrs", JsonObject()) })
        }
        val auth = JsonObject().apply {
            addProperty("id", authId)
            addProperty("endp", endpoint)
            addProperty("ns", namespace)
            addProperty("chal", session.challenge)
            addProperty("next", steps.first())
            add("subs", subjects)
        }
        val payload = JsonObject().apply {
            addProperty("iat", issuedAt)
            addProperty("exp", expiresAt)
            add("auth", auth)
        }
        return IssuedToken(authId, sign(payload))
    }

    /** Refuses the session's token from now on. */
    fun revoke(authId: String) {
        sessions[authId]?.revoked = true
    }

    fun result(authId: String): SessionResult {
        val session = sessions[authId] ?: throw IllegalArgumentException("Unknown auth id $authId")
        synchronized(session) {
            return SessionResult(session.status, session.completed.toList(), session.errors.toList(), session.deviceId)
        }
    }

    fun deviceIds(): Set<String> = devices.keys.toSet()

    /** Key ids registered for the device with their user verification levels. */
    fun deviceKeys(deviceId: String): Map<String, Int> =
        devices[deviceId]?.keys?.values?.associate { it.id to it.uvLevel } ?: emptyMap()

    /** Drops the device, as when the backend no longer knows it. */
    fun forgetDevice(deviceId: String) {
        devices.remove(deviceId)
    }

    /** The vfp the carrier handed out through the task callback of the session, if any. */
    fun taskVfp(authId: String): String? = sessions[authId]?.taskVfp

    // ---- routing ----

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath
            val method = exchange.requestMethod
            val body = exchange.requestBody.readBytes()
            val reply: Pair<Int, Any?> = when {
                method == "POST" && path == "/v1/client/challenge" -> 200 to challenge(json(body))
                method == "POST" && path == "/v1/client/device/passive/register" -> 200 to register(exchange, json(body))
                method == "POST" && path == "/v1/client/device/passive/verify" -> 200 to verify(exchange, json(body))
                method == "POST" && path == "/v1/client/mobile/instant/start" -> 200 to mobileStart(exchange, body)
                method == "POST" && path == "/v1/client/mobile/instant/finish" -> 200 to mobileFinish(exchange, body)
                method == "GET" && path == "/v1/client/status" -> 200 to status(exchange)
                method == "POST" && path.startsWith("/v1/client/") && path.endsWith("/error") -> 200 to reportError(exchange, body)
                method == "POST" && path == "/v1/client/device/unregister" -> 200 to unregisterDevice(exchange, body)
                method == "POST" && path == "/v1/client/stepup/unregister" -> 200 to unregisterStepUp(exchange, body)
                method == "POST" && path == "/v1/client/task" -> 200 to task(exchange, json(body))
                method == "GET" && path == "/carrier/v3/flow" -> 200 to carrierFlow(exchange)
                method == "GET" && path == "/carrier/mno/authorize" -> carrierAuthorize(exchange)
                method == "GET" && path == "/carrier/mno/callback" -> 200 to carrierCallback(exchange)
                method == "GET" && path == "/carrier/mtp/callback" -> 200 to mtpCallback(exchange)
                else -> throw HttpError(404, "No route for $method $path")
            }
            respond(exchange, reply.first, reply.second)
        } catch (e: HttpError) {
            respond(exchange, e.status, JsonObject().apply { addProperty("message", e.message) })
        } catch (e: Exception) {
            respond(exchange, 500, JsonObject().apply { addProperty("message", e.toString()) })
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, body: Any?) {
        val headers = exchange.responseHeaders
        if (status in 300..399) {
            headers.add("Location", body as String)
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
            return
        }
        val bytes = (if (body is JsonElement) body.toString() else gson.toJson(body)).toByteArray(StandardCharsets.UTF_8)
        headers.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    // ---- device keys ----

    private fun challenge(body: JsonObject): JsonObject {
        val deviceId = body.string("deviceId") ?: throw HttpError(400, "deviceId is required")
        if (!devices.containsKey(deviceId)) throw HttpError(404, "Unknown device")
        val challenge = randomId()
        challenges[challenge] = Challenge(deviceId, nowSeconds() + CHALLENGE_TTL)
        return JsonObject().apply {
            addProperty("challenge", challenge)
            addProperty("deviceId", deviceId)
            addProperty("ttl", CHALLENGE_TTL)
        }
    }

    private fun register(exchange: HttpExchange, body: JsonObject): JsonObject {
        val session = bearerSession(exchange)
        synchronized(session) {
            val step = session.next()
            if (step != DEVICE_PASSIVE && step != DEVICE_PASSIVE_SILENT && step != DEVICE_PASSIVE_STEPUP) {
                return fail(session, ERROR_WRONG_STEP, "Device registration is not the current step ($step)")
            }
            val registrations = body.getAsJsonArray("registrations") ?: JsonArray()
            if (registrations.size() == 0) return fail(session, ERROR_BAD_REQUEST, "No keys to register")
            val keys = mutableListOf<Key>()
            for (element in registrations) {
                val registration = element.asJsonObject
                val publicKey = registration.getAsJsonObject("publicKey") ?: return fail(session, ERROR_BAD_REQUEST, "Registration without public key")
                val key = try {
                    Key(publicKey.string("id")!!, parsePublicKey(publicKey.string("key")!!), publicKey.get("uvLevel")?.asInt ?: 0)
                } catch (e: Exception) {
                    return fail(session, ERROR_BAD_REQUEST, "Unreadable public key")
                }
                if (publicKey.string("alg") != "ES256") return fail(session, ERROR_BAD_REQUEST, "Unsupported algorithm")
                if (!verifySignature(key.publicKey, session.challenge.toByteArray(), registration.string("signature"))) {
                    return fail(session, ERROR_BAD_SIGNATURE, "Registration signature doesn't match the challenge")
                }
                keys += key
            }
            val device = if (step == DEVICE_PASSIVE_STEPUP) {
                val deviceId = session.deviceId ?: return fail(session, ERROR_UNKNOWN_DEVICE, "Step-up needs an authenticated device")
                devices[deviceId] ?: return fail(session, ERROR_UNKNOWN_DEVICE, "Unknown device")
            } else {
                if (keys.none { it.uvLevel == 0 }) return fail(session, ERROR_BAD_REQUEST, "A silent key is required")
                if (step == DEVICE_PASSIVE && stepUpRequired(session) && keys.none { it.uvLevel > 0 }) {
                    return fail(session, ERROR_STEP_UP_REQUIRED, "A biometric key is required")
                }
                Device(randomId(), session.namespace).also { devices[it.id] = it }
            }
            keys.forEach { device.keys[it.id] = it }
            session.deviceId = device.id
            return advance(session, JsonObject().apply { addProperty("deviceId", device.id) })
        }
    }

    private fun verify(exchange: HttpExchange, body: JsonObject): JsonObject {
        val session = bearerSession(exchange)
        synchronized(session) {
            val step = session.next()
            if (step != DEVICE_PASSIVE && step != DEVICE_PASSIVE_SILENT) {
                return fail(session, ERROR_WRONG_STEP, "Device verification is not the current step ($step)")
            }
            val deviceId = body.string("deviceId")
            val device = devices[deviceId]
            if (device == null || device.namespace != session.namespace) {
                // The device may register again in this session.
                return error(session, ERROR_UNKNOWN_DEVICE, "Unknown device", keepStep = true)
            }
            val key = device.keys[body.string("keyId")] ?: return fail(session, ERROR_BAD_SIGNATURE, "Unknown device key")
            if (step == DEVICE_PASSIVE && stepUpRequired(session) && key.uvLevel == 0) {
                return fail(session, ERROR_STEP_UP_REQUIRED, "A biometric key is required")
            }
            if (!verifySignature(key.publicKey, "$deviceId:${session.challenge}".toByteArray(), body.string("signature"))) {
                return fail(session, ERROR_BAD_SIGNATURE, "Device signature doesn't match the challenge")
            }
            session.deviceId = device.id
            return advance(session, JsonObject())
        }
    }

    private fun stepUpRequired(session: Session): Boolean = session.uvLevel == "REQUIRED"

    private fun unregisterDevice(exchange: HttpExchange, body: ByteArray): JsonObject {
        val signer = requireSignature(exchange, body)
        val deviceId = json(body).string("deviceId")
        if (deviceId != signer.id) throw HttpError(403, "A device can only unregister itself")
        devices.remove(deviceId)
        return JsonObject()
    }

    private fun unregisterStepUp(exchange: HttpExchange, body: ByteArray): JsonObject {
        val signer = requireSignature(exchange, body)
        val deviceId = json(body).string("deviceId")
        if (deviceId != signer.id) throw HttpError(403, "A device can only change its own keys")
        signer.keys.values.removeIf { it.uvLevel > 0 }
        return JsonObject()
    }

    // ---- mobile auth and the carrier ----

    private fun mobileStart(exchange: HttpExchange, body: ByteArray): JsonObject {
        val session = bearerSession(exchange)
        checkSignatureIfPresent(exchange, body)
        synchronized(session) {
            if (session.next() != MOBILE_INSTANT) {
                return fail(session, ERROR_WRONG_STEP, "Mobile auth is not the current step (${session.next()})")
            }
            val carrier = Carrier(randomId())
            session.carrier = carrier
            carriers[carrier.requestId] = session
            return JsonObject().apply {
                add("data", JsonObject().apply { addProperty("redirectUrl", "$endpoint/carrier/v3/flow?cid=${carrier.requestId}") })
            }
        }
    }

    /** Flow control of the carrier redirect: where to start and where the token is found. */
    private fun carrierFlow(exchange: HttpExchange): JsonObject {
        val query = query(exchange)
        if (query["r"] != "f") throw HttpError(400, "Only the flow control response is served")
        val session = carriers[query["cid"]] ?: throw HttpError(404, "Unknown carrier request")
        val carrier = session.carrier!!
        return JsonObject().apply {
            addProperty("request_id", carrier.requestId)
            addProperty("first_uri", "$endpoint/carrier/mno/authorize?rid=${carrier.requestId}")
            add("headers", JsonObject().apply { addProperty("X-Flow-Request", carrier.requestId) })
            addProperty("enable_dynamic_headers", false)
            addProperty("vfp_path", "token")
            addProperty("maximum_redirects", 3)
            addProperty("expires", 120)
        }
    }

    /** The carrier identifies the subscriber and redirects to its callback with a one-time code. */
    private fun carrierAuthorize(exchange: HttpExchange): Pair<Int, Any?> {
        val requestId = query(exchange)["rid"]
        val session = carriers[requestId] ?: throw HttpError(404, "Unknown carrier request")
        val carrier = session.carrier!!
        if (exchange.requestHeaders.getFirst("X-Flow-Request") != requestId) throw HttpError(404, "Request not recognised")
        carrier.identified = true
        return 302 to "$endpoint/carrier/mno/callback?rid=$requestId&code=${carrier.code}"
    }

    private fun carrierCallback(exchange: HttpExchange): JsonObject {
        val query = query(exchange)
        val session = carriers[query["rid"]] ?: throw HttpError(404, "Unknown carrier request")
        val carrier = session.carrier!!
        if (!carrier.identified || query["code"] != carrier.code) throw HttpError(404, "Subscriber not identified")
        if (carrier.tokenIssued) throw HttpError(410, "Code already used")
        carrier.tokenIssued = true
        return JsonObject().apply { addProperty("token", carrier.token) }
    }

    private fun mobileFinish(exchange: HttpExchange, body: ByteArray): JsonObject {
        val session = bearerSession(exchange)
        checkSignatureIfPresent(exchange, body)
        synchronized(session) {
            if (session.next() != MOBILE_INSTANT) {
                return fail(session, ERROR_WRONG_STEP, "Mobile auth is not the current step (${session.next()})")
            }
            val carrier = session.carrier
            val vfp = json(body).string("vfp")
            if (carrier == null || !carrier.tokenIssued || vfp != "tmt_flow_${carrier.requestId}__${carrier.token}") {
                return fail(session, ERROR_CARRIER_MISMATCH, "The carrier fingerprint doesn't match")
            }
            carriers.remove(carrier.requestId)
            return advance(session, null)
        }
    }

    // ---- status, reports, tasks ----

    private fun status(exchange: HttpExchange): JsonObject {
        val session = bearerSession(exchange)
        synchronized(session) {
            return JsonObject().apply { addProperty("next", session.next()) }
        }
    }

    private fun reportError(exchange: HttpExchange, body: ByteArray): JsonObject {
        val session = bearerSession(exchange)
        checkSignatureIfPresent(exchange, body)
        val message = json(body).string("message").orEmpty().lineSequence().firstOrNull().orEmpty()
        synchronized(session) {
            session.errors += "client: $message"
            session.status = Status.FAILED
            return JsonObject().apply { addProperty("next", session.next()) }
        }
    }

    /**
     * Runs an "http" task for the subscriber of the token: fetches the task URL and returns its
     * status and body.
     */
    private fun task(exchange: HttpExchange, body: JsonObject): JsonObject {
        val session = bearerSession(exchange)
        val task = body.getAsJsonObject("task") ?: throw HttpError(400, "task is required")
        val criteria = body.getAsJsonObject("criteria") ?: throw HttpError(400, "criteria is required")
        val error = when {
            task.string("type") != "http" -> "Unsupported task type ${task.string("type")}"
            criteria.string("phoneNumber") != session.phoneNumber -> "Phone number doesn't match the session"
            criteria.string("mno") !in CARRIERS -> "Unknown carrier ${criteria.string("mno")}"
            else -> null
        }
        if (error != null) return JsonObject().apply { addProperty("error", error) }
        val url = task.getAsJsonObject("data")?.string("url") ?: throw HttpError(400, "task url is required")
        val timeoutMs = (task.get("timeout")?.asInt ?: 30) * 1000
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            val status = connection.responseCode
            val stream = if (status >= 400) connection.errorStream else connection.inputStream
            val result = stream?.use { String(it.readBytes(), StandardCharsets.UTF_8) }.orEmpty()
            JsonObject().apply {
                addProperty("error", if (status == 200) "" else "Task URL answered $status")
                add("result", JsonObject().apply {
                    addProperty("status", status)
                    addProperty("body", result)
                })
            }
        } catch (e: IOException) {
            JsonObject().apply { addProperty("error", "Task URL unreachable: ${e.message}") }
        }
    }

    /** The carrier's task callback: hands out the subscriber's fingerprint for the session. */
    private fun mtpCallback(exchange: HttpExchange): JsonObject {
        val query = query(exchange)
        if (query["r"] != "f") throw HttpError(400, "Only the flow control response is served")
        val session = sessions[query["sid"]] ?: throw HttpError(404, "Unknown session")
        synchronized(session) {
            val vfp = session.taskVfp ?: randomId().also { session.taskVfp = it }
            return JsonObject().apply { addProperty("vfp", vfp) }
        }
    }

    // ---- session steps ----

    private fun advance(session: Session, data: JsonObject?): JsonObject {
        session.completed += session.next()
        session.stepIndex++
        if (session.stepIndex >= session.steps.size) session.status = Status.SUCCESS
        return JsonObject().apply {
            addProperty("next", session.next())
            if (data != null) add("data", data)
        }
    }

    private fun fail(session: Session, code: Int, message: String): JsonObject = error(session, code, message, keepStep = false)

    private fun error(session: Session, code: Int, message: String, keepStep: Boolean): JsonObject {
        session.errors += message
        if (!keepStep) session.status = Status.FAILED
        return JsonObject().apply {
            add("error", JsonObject().apply {
                addProperty("code", code)
                addProperty("message", message)
            })
            addProperty("next", session.next())
        }
    }

    // ---- tokens and signatures ----

    private fun sign(payload: JsonObject): String {
        val header = JsonObject().apply {
            addProperty("alg", "HS256")
            addProperty("kid", KEY_ID)
            addProperty("typ", "JWT")
        }
        // Header and payload use the standard Base64 alphabet, which the SDK's decoder reads.
        val encoder = Base64.getEncoder().withoutPadding()
        val signingInput = encoder.encodeToString(header.toString().toByteArray()) + "." +
            encoder.encodeToString(payload.toString().toByteArray())
        return signingInput + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(signingInput))
    }

    private fun hmac(input: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(input.toByteArray())

    /** The session of the request's bearer token; 401 when the token is not one this server issued and still valid. */
    private fun bearerSession(exchange: HttpExchange): Session {
        val authorization = exchange.requestHeaders.getFirst("Authorization") ?: throw HttpError(401, "Missing bearer token")
        if (!authorization.startsWith("Bearer ")) throw HttpError(401, "Missing bearer token")
        val parts = authorization.removePrefix("Bearer ").split(".")
        if (parts.size != 3) throw HttpError(401, "Malformed token")
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(parts[0] + "." + parts[1]))
        if (!MessageDigest.isEqual(expected.toByteArray(), parts[2].toByteArray())) throw HttpError(401, "Invalid token signature")
        val payload = JsonParser.parseString(String(Base64.getDecoder().decode(parts[1]))).asJsonObject
        val session = sessions[payload.getAsJsonObject("auth")?.string("id")] ?: throw HttpError(401, "Unknown session")
        if (session.revoked) throw HttpError(401, "Token revoked")
        if (session.expiresAt <= nowSeconds()) throw HttpError(401, "Token expired")
        return session
    }

    private fun checkSignatureIfPresent(exchange: HttpExchange, body: ByteArray) {
        if (exchange.requestHeaders.getFirst("PA-Signature") != null) requireSignature(exchange, body)
    }

    /**
     * Checks a signed request: the challenge must be one issued for the signing device, and the
     * signature of method, path, query, content type, challenge and body hash must verify with the
     * named device key.
     */
    private fun requireSignature(exchange: HttpExchange, body: ByteArray): Device {
        val headers = exchange.requestHeaders
        val signature = headers.getFirst("PA-Signature") ?: throw HttpError(401, "Request is not signed")
        if (headers.getFirst("PA-Sig-Version") != "3") throw HttpError(401, "Unsupported signature version")
        val challengeValue = headers.getFirst("PA-Challenge")
        val challenge = challenges[challengeValue] ?: throw HttpError(401, "Unknown challenge")
        if (challenge.expiresAt <= nowSeconds()) throw HttpError(401, "Challenge expired")
        val device = devices[challenge.deviceId] ?: throw HttpError(401, "Unknown device")
        val key = device.keys[headers.getFirst("PA-KID")] ?: throw HttpError(401, "Unknown device key")
        val uri = exchange.requestURI
        val toSign = listOf(
            exchange.requestMethod,
            uri.rawPath,
            uri.rawQuery ?: "",
            headers.getFirst("Content-Type").toString(),
            challengeValue,
            hex(MessageDigest.getInstance("SHA-256").digest(body)),
        ).joinToString("\n")
        if (!verifySignature(key.publicKey, toSign.toByteArray(StandardCharsets.UTF_8), signature)) {
            throw HttpError(401, "Request signature doesn't verify")
        }
        return device
    }

    private fun verifySignature(key: PublicKey, data: ByteArray, signatureBase64: String?): Boolean {
        if (signatureBase64 == null) return false
        return try {
            Signature.getInstance("SHA256withECDSA").run {
                initVerify(key)
                update(data)
                verify(Base64.getDecoder().decode(signatureBase64))
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun parsePublicKey(pem: String): PublicKey {
        val base64 = pem.lineSequence().filter { it.isNotBlank() && !it.startsWith("-----") }.joinToString("")
        return KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(base64)))
    }

    // ---- host routing ----

    /** Sends requests for this server's host (and its domain's other hosts) to the loopback port. */
    private inner class HostRoute(private val fallback: ProxySelector?) : ProxySelector() {
        private val domain = host.substringAfter('.')

        override fun select(uri: URI): List<Proxy> {
            val target = uri.host?.lowercase()
            // Only connections that consult the default ProxySelector, such as HttpURLConnection,
            // reach this server this way; a name lookup of the host through InetAddress or a plain
            // Socket is left unchanged, unlike the device network's resolution, which would apply
            // to every connection.
            if (target != null && (target == host || target.endsWith(".$domain"))) {
                return listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), port)))
            }
            return fallback?.select(uri) ?: listOf(Proxy.NO_PROXY)
        }

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
            fallback?.connectFailed(uri, sa, ioe)
        }
    }

    private fun routeHost() {
        synchronized(PhoneAuthServer::class.java) {
            previousSelector = ProxySelector.getDefault()
            ProxySelector.setDefault(HostRoute(previousSelector))
        }
    }

    // ---- helpers ----

    private fun json(body: ByteArray): JsonObject =
        if (body.isEmpty()) JsonObject() else try {
            JsonParser.parseString(String(body, StandardCharsets.UTF_8)).asJsonObject
        } catch (e: Exception) {
            throw HttpError(400, "Body is not a JSON object")
        }

    private fun query(exchange: HttpExchange): Map<String, String> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val name = it.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        /**
         * For the start's server list: installs the device keystore the SDK needs and starts the backend.
         * Tokens for the web page come from [issueToken].
         */
        @JvmStatic
        fun startFor(app: android.app.Application): PhoneAuthServer {
            DeviceKeyStore.install()
            return PhoneAuthServer().start()
        }

        /**
         * For the README example, whose web page message carries its token as text: the backend signs with a fixed
         * example key and has issued two tokens for [EXAMPLE_PHONE] whose text is therefore known beforehand,
         * [EXAMPLE_AUTH_ID] (valid until 2036) and [EXAMPLE_REFUSED_AUTH_ID] (revoked since).
         */
        @JvmStatic
        fun startExample(app: android.app.Application): PhoneAuthServer {
            DeviceKeyStore.install()
            return PhoneAuthServer(secret = "phone-auth example signing key!!".toByteArray()).start().apply {
                for (authId in listOf(EXAMPLE_AUTH_ID, EXAMPLE_REFUSED_AUTH_ID)) {
                    issueToken(EXAMPLE_PHONE, authId = authId, challenge = "$authId-challenge", issuedAt = EXAMPLE_ISSUED_AT,
                        ttlSeconds = 10 * 365 * 24 * 3600L)
                }
                revoke(EXAMPLE_REFUSED_AUTH_ID)
            }
        }

        const val EXAMPLE_PHONE = "+15555550100"
        const val EXAMPLE_AUTH_ID = "demo-auth"
        const val EXAMPLE_REFUSED_AUTH_ID = "demo-refused"
        const val EXAMPLE_ISSUED_AT = 1_767_225_600L

        const val DEVICE_PASSIVE = "device/passive"
        const val DEVICE_PASSIVE_SILENT = "device/passive/silent"
        const val DEVICE_PASSIVE_STEPUP = "device/passive/stepup"
        const val MOBILE_INSTANT = "mobile/instant"
        const val DONE = "done"

        const val ERROR_BAD_REQUEST = 10001
        const val ERROR_BAD_SIGNATURE = 10002
        const val ERROR_WRONG_STEP = 10003
        const val ERROR_STEP_UP_REQUIRED = 10004
        /** The code the SDK treats as an unknown device: it resets its keys and registers again. */
        const val ERROR_UNKNOWN_DEVICE = 10006
        const val ERROR_CARRIER_MISMATCH = 10010

        private const val CHALLENGE_TTL = 300
        private const val KEY_ID = "phoneauth-1"
        private val CARRIERS = setOf("VZW", "TMO", "ATT")
        private val random = SecureRandom()

        private fun randomId(): String = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        private fun nowSeconds(): Long = System.currentTimeMillis() / 1000
        private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
    }
}
