// Replacement for the ID-verification backend the SDK calls (omni/* API): a small loopback HTTP
// server with in-memory sessions, flows, uploads and face-login stats, for tests and the example.
package stubs.servers.idsdk

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serves the endpoints the SDK uses. State lives in memory for the life of the server:
 * - flows: defined with [defineFlow] (a configuration id, a name and module configs);
 * - sessions: created by POST omni/start, identified by their token (X-Incode-Hardware-Id; another token is
 *   answered 403);
 * - uploads: faces and documents stored per session, results computed from them;
 * - E2EE: GET e2ee/key/v2 makes an RSA key pair per handshake; [unwrapKey] and [decrypt] use it.
 * [setAvailable] (false) answers 503 to everything, to test offline and retry paths.
 */
class IdSdkServer(private val apiKey: String? = null, port: Int = 0) {

    class Session(
        val token: String,
        val interviewId: String,
        val configurationId: String?,
        val externalToken: String?,
        val integrationType: String,
        val queueName: String = "",
    ) {
        /** Start order: sessions wait in a queue in the order they started. */
        val order = startCount.incrementAndGet()
        val faces = CopyOnWriteArrayList<String>()
        val documents = CopyOnWriteArrayList<JSONObject>()
        val consents = CopyOnWriteArrayList<JSONObject>()
        val events = CopyOnWriteArrayList<JSONObject>()
        var phone: String = ""
        var phoneOptIn: Boolean? = null
        var email: String = ""
        /** The last one-time code sent per channel (SMS, EMAIL), and the channels verified. */
        val otpCodes = ConcurrentHashMap<String, String>()
        val verifiedChannels = CopyOnWriteArrayList<String>()
        var finished = false
        /** The CURP the registry confirmed for this session, and the form answers by question id. */
        var curp: String = ""
        val formAnswers = ConcurrentHashMap<String, String>()
    }

    class FlowDefinition(val id: String, val name: String, val modules: JSONArray, val flags: JSONObject)

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val flows = ConcurrentHashMap<String, FlowDefinition>()
    val sessions = ConcurrentHashMap<String, Session>()
    val livenessStats = CopyOnWriteArrayList<JSONObject>()
    private val handshakes = ConcurrentHashMap<String, KeyPair>()
    private val requestCount = AtomicInteger()
    private val paths = CopyOnWriteArrayList<String>()

    @Volatile
    private var available = true

    /** Names, phones and e-mails on the custom watchlist: a session with one of them fails the check. */
    val watchlist = CopyOnWriteArrayList<String>()

    /** Combined consents by id: title, markdown content, languageConsentId and checkboxes. */
    val combinedConsents = ConcurrentHashMap<String, JSONObject>()

    /** The CURP registry: CURP by first last name (upper case); a CURP is valid when it is listed. */
    val curpRegistry = ConcurrentHashMap<String, String>()

    /** The customers the backend knows, by id; DELETE omni/customer removes one (404 when it has none). */
    val customers = java.util.concurrent.ConcurrentSkipListSet<String>()

    /** Liveness stats whose evaluation id is listed here are answered with this HTTP status. */
    val livenessStatFailures = ConcurrentHashMap<String, Int>()

    val url: String get() = "http://127.0.0.1:" + server.address.port + "/"

    val requests: List<String> get() = paths.toList()

    init {
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): IdSdkServer = apply { server.start() }

    fun stop() = server.stop(0)

    fun setAvailable(value: Boolean) {
        available = value
    }

    /** Adds a flow; a session started with [id] as configuration id runs it. */
    fun defineFlow(id: String, name: String, modules: JSONArray, flags: JSONObject = JSONObject()) {
        flows[id] = FlowDefinition(id, name, modules, flags)
    }

    /** Flows a session's external token picks (the example's tokens): token → flow id. */
    private val tokenFlows = ConcurrentHashMap<String, String>()

    /**
     * The example's capture flow, picked by the token `demo-capture`: the ID's front (no tutorials, no type chooser),
     * a selfie (no tutorial) and a proof-of-address document.
     */
    fun defineCaptureFlow() {
        val id = JSONObject().put("idShowTutorials", false).put("idShowTypeChooser", false)
            .put("hasFrontId", true).put("hasBackId", false).put("scanFront", true)
        defineFlow("capture", "ID, selfie and document", JSONArray()
            .put(JSONObject().put("key", "ID_CAPTURE").put("configuration", id))
            .put(JSONObject().put("key", "SELFIE").put("configuration", JSONObject().put("selfieShowTutorials", false)))
            .put(JSONObject().put("key", "ADDRESS")))
        tokenFlows["demo-capture"] = "capture"
    }

    /** The AES key a client wrapped with the handshake's public key. */
    fun unwrapKey(handshakeId: String, wrappedKey: ByteArray): ByteArray {
        val pair = handshakes[handshakeId] ?: throw IllegalArgumentException("No handshake $handshakeId")
        val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
        cipher.init(Cipher.DECRYPT_MODE, pair.private)
        return cipher.doFinal(wrappedKey)
    }

    /** AES-GCM decryption of [data] (12-byte nonce first) with [key]. */
    fun decrypt(key: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, data.copyOfRange(0, 12)))
        return cipher.doFinal(data.copyOfRange(12, data.size))
    }

    private fun handle(exchange: HttpExchange) {
        requestCount.incrementAndGet()
        val path = exchange.requestURI.path.trimStart('/')
        paths.add(exchange.requestMethod + " " + path)
        try {
            if (!available) {
                reply(exchange, 503, JSONObject().put("error", "unavailable"))
                return
            }
            if (apiKey != null && exchange.requestHeaders.getFirst("x-api-key") != apiKey) {
                reply(exchange, 401, JSONObject().put("error", "bad api key"))
                return
            }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val method = exchange.requestMethod
            when {
                path == "health" -> reply(exchange, 200, JSONObject().put("status", "ok"))
                path == "omni/start" && method == "POST" -> startSession(exchange, body)
                path == "e2ee/key/v2" -> handshake(exchange)
                path == "liveness-stat" && method == "POST" -> livenessStat(exchange, body)
                else -> withSession(exchange) { session -> sessionCall(exchange, session, path, method, body) }
            }
        } catch (e: Exception) {
            reply(exchange, 400, JSONObject().put("error", e.toString()))
        }
    }

    private fun startSession(exchange: HttpExchange, body: String) {
        val request = if (body.isBlank()) JSONObject() else JSONObject(body)
        val configurationId = request.optString("configurationId").ifEmpty { null }
        val externalToken = request.optString("externalToken").ifEmpty { null }
        // An external token names its flow ("flow:<id>") or uses the only flow there is.
        val flowId = configurationId
            ?: externalToken?.takeIf { it.startsWith("flow:") }?.removePrefix("flow:")
            ?: externalToken?.let { tokenFlows[it] }
            ?: externalToken?.let { ExampleFlows.define(this, it) }
            ?: (flows.keys - tokenFlows.values.toSet() - ExampleFlows.modules.keys).singleOrNull()
        if (flowId == null || !flows.containsKey(flowId)) {
            reply(exchange, 404, JSONObject().put("error", "no flow for this session"))
            return
        }
        val session = Session(
            token = UUID.randomUUID().toString(),
            interviewId = request.optString("interviewId").ifEmpty { UUID.randomUUID().toString() },
            configurationId = flowId,
            externalToken = externalToken,
            integrationType = request.optString("integrationType", "ONBOARDING"),
            queueName = request.optString("queueName"),
        )
        sessions[session.token] = session
        reply(exchange, 200, JSONObject().put("token", session.token).put("interviewId", session.interviewId))
    }

    private fun handshake(exchange: HttpExchange) {
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(2048)
        val pair = generator.generateKeyPair()
        val id = UUID.randomUUID().toString()
        handshakes[id] = pair
        reply(
            exchange, 200,
            JSONObject()
                .put("publicKey", Base64.getEncoder().encodeToString(pair.public.encoded))
                .put("sessionId", id)
        )
    }

    private fun livenessStat(exchange: HttpExchange, body: String) {
        val stat = JSONObject(body)
        val failure = livenessStatFailures[stat.optString("evaluationId")]
        if (failure != null) {
            reply(exchange, failure, JSONObject().put("error", "rejected"))
            return
        }
        livenessStats.add(stat)
        reply(exchange, 200, JSONObject().put("success", true).put("id", livenessStats.size.toString()))
    }

    private fun withSession(exchange: HttpExchange, block: (Session) -> Unit) {
        val token = exchange.requestHeaders.getFirst("X-Incode-Hardware-Id")
        val session = token?.let { sessions[it] }
        if (session == null) {
            reply(exchange, 403, JSONObject().put("error", "no session"))
            return
        }
        block(session)
    }

    private fun sessionCall(exchange: HttpExchange, session: Session, path: String, method: String, body: String) {
        val flow = flows.getValue(session.configurationId!!)
        when {
            path == "omni/workflow/info" -> reply(
                exchange, 200,
                JSONObject(flow.flags.toString())
                    .put("id", flow.id).put("name", flow.name).put("modules", flow.modules)
            )
            path == "omni/onboarding/flow" -> reply(
                exchange, 200,
                JSONObject(flow.flags.toString())
                    .put("flowId", flow.id).put("name", flow.name).put("modules", flow.modules)
            )
            path == "omni/flow/get-all" -> {
                val list = JSONArray()
                flows.values.sortedBy { it.id }.forEach { list.put(flowJson(it)) }
                replyText(exchange, 200, list.toString())
            }
            path.startsWith("omni/flow/") -> {
                val id = path.removePrefix("omni/flow/")
                val found = flows[id]
                if (found == null) reply(exchange, 404, JSONObject().put("error", "no flow $id"))
                else reply(exchange, 200, flowJson(found))
            }
            path == "omni/get/phone" -> reply(exchange, 200, JSONObject().put("phone", session.phone))
            path == "omni/add/phone" -> {
                val request = JSONObject(body)
                session.phone = request.optString("phone")
                if (request.has("optInGranted")) session.phoneOptIn = request.optBoolean("optInGranted")
                // A stored number gets a code by SMS at once (the screen asks for it next).
                if (session.phone.isNotEmpty()) newOtp(session, "SMS")
                reply(exchange, 200, JSONObject().put("success", session.phone.isNotEmpty()))
            }
            path == "omni/add/email" -> {
                val request = JSONObject(body)
                val email = request.optString("email")
                val valid = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)
                if (valid) {
                    session.email = email
                    if (request.optBoolean("sendOtp", false)) newOtp(session, "EMAIL")
                }
                reply(exchange, 200, JSONObject().put("success", valid))
            }
            path == "omni/send/otp" -> {
                val channel = query(exchange, "communicationchannel")
                val target = if (channel == "EMAIL") session.email else session.phone
                if (target.isNotEmpty()) newOtp(session, channel)
                reply(exchange, 200, JSONObject().put("success", target.isNotEmpty()))
            }
            path == "omni/compare/otp" -> {
                val channel = query(exchange, "channel")
                val expected = session.otpCodes[channel]
                val ok = expected != null && expected == query(exchange, "code")
                if (ok) session.verifiedChannels.add(channel)
                reply(exchange, 200, JSONObject().put("success", ok))
            }
            path == "omni/process/watchlist" -> {
                // The check passes when none of the session's data is on the watchlist.
                val hit = watchlist.any { it.isNotEmpty() && (it == session.phone || it == session.email || it == session.externalToken) }
                reply(exchange, 200, JSONObject().put("success", !hit))
            }
            path == "omni/process/face" -> {
                // The ID's face and the selfie match when a selfie and an ID front were uploaded;
                // the face belongs to a known user when another session uploaded the same one.
                val hasSelfie = session.faces.isNotEmpty()
                val hasId = session.documents.any { it.optString("kind") == "front-id" }
                val existing = hasSelfie && sessions.values.any { other -> other !== session && other.faces.any { it in session.faces } }
                reply(
                    exchange, 200,
                    JSONObject().put("faceMatch", hasSelfie && hasId).put("liveness", hasSelfie).put("existingUser", existing)
                )
            }
            path == "omni/process/id" -> {
                // Processing needs the ID's front; the summary says what was found.
                val ok = session.documents.any { it.optString("kind") == "front-id" }
                reply(exchange, 200, JSONObject().put("success", ok))
            }
            path == "omni/get/id-summary" -> {
                val front = session.documents.firstOrNull { it.optString("kind") == "front-id" }
                reply(
                    exchange, 200,
                    JSONObject().put("idType", front?.optString("idType", "ID").orEmpty())
                        .put("issuingCountry", front?.optString("country").orEmpty())
                        .put("valid", front != null)
                )
            }
            path == "omni/get/combined-consent" -> {
                val consent = combinedConsents[query(exchange, "id")]
                if (consent == null) reply(exchange, 404, JSONObject().put("error", "no consent"))
                else reply(exchange, 200, consent)
            }
            path == "omni/customer" && method == "DELETE" -> {
                val customer = query(exchange, "customerId")
                if (customers.remove(customer)) reply(exchange, 200, JSONObject().put("success", true))
                else reply(exchange, 404, JSONObject().put("error", "no customer $customer"))
            }
            path == "omni/add/face" || path == "omni/verifyFace" -> {
                val image = JSONObject(body).optString("base64Image")
                val known = session.faces.contains(image)
                if (path == "omni/add/face" && image.isNotEmpty()) session.faces.add(image)
                // A face matches when the same image was uploaded before in this session.
                reply(exchange, 200, JSONObject().put("success", image.isNotEmpty() && (path == "omni/add/face" || known)))
            }
            path == "omni/add/document" || path == "omni/add/front-id" || path == "omni/add/back-id" -> {
                val doc = JSONObject(body).put("kind", path.substringAfterLast('/'))
                session.documents.add(doc)
                reply(exchange, 200, JSONObject().put("success", doc.optString("base64Image").ifEmpty { doc.optString("base64Data") }.isNotEmpty()))
            }
            path == "omni/interview-events/single" -> {
                session.events.add(JSONObject(body))
                reply(exchange, 200, JSONObject().put("success", true))
            }
            path == "omni/sign-combined-consent" -> {
                session.consents.add(JSONObject(body))
                reply(exchange, 200, JSONObject().put("success", true))
            }
            path == "omni/add/curp/v2" -> {
                val curp = JSONObject(body).optString("curp")
                val valid = curp.isNotEmpty() && curp in curpRegistry.values
                if (valid) session.curp = curp
                reply(exchange, 200, JSONObject().put("success", valid))
            }
            path == "omni/add/curp" -> {
                // Generation: the registry's CURP for the first last name given, "" when it has none.
                val name = JSONObject(body).optString("firstLastName").trim().uppercase()
                reply(exchange, 200, JSONObject().put("curp", curpRegistry[name] ?: ""))
            }
            path == "omni/form-answer/submit" -> {
                // Every answer is stored; the submission fails when a question id is missing.
                val answers = JSONObject(body).optJSONArray("answers") ?: JSONArray()
                var complete = answers.length() > 0
                for (i in 0 until answers.length()) {
                    val answer = answers.getJSONObject(i)
                    val id = answer.optString("questionId")
                    if (id.isEmpty()) complete = false else session.formAnswers[id] = answer.optString("answer")
                }
                reply(exchange, 200, JSONObject().put("success", complete))
            }
            path == "omni/get/ocr-data" -> reply(
                exchange, 200,
                JSONObject().put("documentNumber", "DOC-" + session.documents.size).put("fullName", session.externalToken ?: "")
            )
            path == "omni/get/queue-position" -> {
                // 1 + the unfinished sessions of the same queue that started earlier.
                val ahead = sessions.values.count { !it.finished && it.queueName == session.queueName && it.order < session.order }
                reply(exchange, 200, JSONObject().put("position", ahead + 1))
            }
            path == "omni/finish-status" -> {
                // The onboarding succeeds when every module that uploads something did so.
                session.finished = true
                reply(exchange, 200, JSONObject().put("success", true).put("faces", session.faces.size).put("documents", session.documents.size))
            }
            else -> reply(exchange, 404, JSONObject().put("error", "unknown endpoint $path"))
        }
    }

    /** A new 6-digit code for [channel]; the user reads it from their SMS or mailbox ([otpCode]). */
    private fun newOtp(session: Session, channel: String) {
        session.otpCodes[channel] = (100000 + random.nextInt(900000)).toString()
    }

    private val random = java.security.SecureRandom()

    /** The code last sent over [channel] in the session with [token]. */
    fun otpCode(token: String, channel: String): String? = sessions[token]?.otpCodes?.get(channel)

    private fun query(exchange: HttpExchange, name: String): String =
        exchange.requestURI.rawQuery.orEmpty().split('&')
            .map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == name }
            ?.let { java.net.URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
            .orEmpty()

    private fun flowJson(flow: FlowDefinition): JSONObject =
        JSONObject().put("id", flow.id).put("name", flow.name).put("modules", flow.modules)

    private fun reply(exchange: HttpExchange, status: Int, json: JSONObject) = replyText(exchange, status, json.toString())

    private fun replyText(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val startCount = AtomicInteger()

        /** The port the example's host activity is given as its api URL (http://127.0.0.1:8797/). */
        const val EXAMPLE_PORT = 8797
    }
}
