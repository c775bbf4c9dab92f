// Stands in for the bot-defense service (its collector and challenge endpoints) and for an app
// backend guarded by it: a small working server on loopback with in-memory state.
package stubs.servers.px

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * Endpoints:
 * - POST /api/v1/collector/mobile {appId, vid?, userId?, ...}: registers the device, keeps its
 *   visitor id (or issues one) and issues a new token: {vid, token}.
 * - any method on /app/...: the guarded backend. A request whose X-PX-AUTHORIZATION token is
 *   unknown or whose visitor is flagged gets 403 and a block body with a challenge (find n so
 *   that SHA-256("nonce:n") starts with `difficulty` zero bits); else 200 {ok, path, vid}.
 * - POST /api/v1/logs {appId, log, device, app}: keeps the SDK's own failure report ([logs]).
 * - POST /api/v1/challenge/solve {uuid, vid, answer}: checks the answer; a right one clears the
 *   visitor's flag and issues a new token (200 {vid, token}). A wrong or stale answer, or a
 *   visitor blocked for good ([flag] with hard = true), gets 403.
 */
class PxServer(
    private val defaultAppId: String = "PX_APP_ID_1",
    private val difficulty: Int = 10,
    private val challengeTtlMs: Long = 120_000,
) : AutoCloseable {

    class Visitor(val vid: String, val appId: String) {
        @Volatile var flagged = false
        @Volatile var hardBlocked = false
        @Volatile var userId: String? = null
        @Volatile var collects = 0
        val crashReports: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

        /** Device orientation samples received, each [time, pitch, roll, azimuth]. */
        val motion: MutableList<List<Long>> = java.util.Collections.synchronizedList(ArrayList())
    }

    private class Challenge(val uuid: String, val vid: String, val appId: String, val nonce: String, val expiresAt: Long)

    private val visitors = ConcurrentHashMap<String, Visitor>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val challenges = ConcurrentHashMap<String, Challenge>()

    /** The failure reports the SDK sent, as JSON text. */
    val logs: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    private val random = SecureRandom()
    private val executor = Executors.newFixedThreadPool(4)
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Requests that reached the guarded backend, allowed or blocked. */
    val guardedRequests = AtomicInteger()
    val blockedRequests = AtomicInteger()
    val solvedChallenges = AtomicInteger()
    val refusedChallenges = AtomicInteger()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): PxServer {
        server.executor = executor
        server.createContext("/api/v1/collector/mobile") { respond(it) { collect(it) } }
        server.createContext("/api/v1/challenge/solve") { respond(it) { solve(it) } }
        server.createContext("/app/") { respond(it) { guarded(it) } }
        server.createContext("/api/v1/logs") { respond(it) { log(it) } }
        server.start()
        return this
    }

    override fun close() {
        server.stop(0)
        executor.shutdownNow()
    }

    fun visitor(vid: String): Visitor? = visitors[vid]

    /** Marks the visitor's requests as bot traffic; with [hard] no challenge answer lifts it. */
    fun flag(vid: String, hard: Boolean = false) {
        val visitor = visitors[vid] ?: throw IllegalArgumentException("unknown visitor $vid")
        visitor.flagged = true
        visitor.hardBlocked = hard
    }

    /** Lifts a flag set by [flag]. */
    fun lift(vid: String) {
        val visitor = visitors[vid] ?: throw IllegalArgumentException("unknown visitor $vid")
        visitor.flagged = false
        visitor.hardBlocked = false
    }

    private fun respond(exchange: HttpExchange, handler: (HttpExchange) -> Pair<Int, JsonObject>) {
        val (status, body) = try {
            handler(exchange)
        } catch (e: Exception) {
            400 to buildJsonObject { put("error", e.message ?: e.toString()) }
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun readJson(exchange: HttpExchange): JsonObject =
        Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject

    private fun JsonObject.string(name: String): String? =
        (this[name] as? JsonPrimitive)?.takeIf { it.isString }?.content

    private fun newToken(vid: String): String {
        val bytes = ByteArray(16).also { random.nextBytes(it) }
        val token = bytes.joinToString("") { "%02x".format(it) }
        tokens[token] = vid
        return token
    }

    private fun collect(exchange: HttpExchange): Pair<Int, JsonObject> {
        require(exchange.requestMethod == "POST") { "POST only" }
        val body = readJson(exchange)
        val appId = body.string("appId") ?: throw IllegalArgumentException("appId missing")
        val known = body.string("vid")?.let { visitors[it] }
        val visitor = known ?: Visitor(UUID.randomUUID().toString(), appId).also { visitors[it.vid] = it }
        body.string("userId")?.let { visitor.userId = it }
        body.string("crashReport")?.let { visitor.crashReports.add(it) }
        (body["motion"] as? kotlinx.serialization.json.JsonArray)?.forEach { sample ->
            visitor.motion.add((sample as kotlinx.serialization.json.JsonArray).map { it.jsonPrimitive.long })
        }
        visitor.collects++
        return 200 to buildJsonObject {
            put("vid", visitor.vid)
            put("token", newToken(visitor.vid))
        }
    }

    private fun log(exchange: HttpExchange): Pair<Int, JsonObject> {
        require(exchange.requestMethod == "POST") { "POST only" }
        val body = readJson(exchange)
        require(body.string("appId") != null) { "appId missing" }
        logs.add(body.toString())
        return 200 to buildJsonObject { put("ok", true) }
    }

    private fun guarded(exchange: HttpExchange): Pair<Int, JsonObject> {
        exchange.requestBody.readBytes()
        guardedRequests.incrementAndGet()
        val token = exchange.requestHeaders.getFirst("X-PX-AUTHORIZATION")
        val visitor = token?.let { tokens[it] }?.let { visitors[it] }
        if (visitor != null && !visitor.flagged) {
            return 200 to buildJsonObject {
                put("ok", true)
                put("path", exchange.requestURI.path)
                put("vid", visitor.vid)
            }
        }
        blockedRequests.incrementAndGet()
        val vid = visitor?.vid
            ?: exchange.requestHeaders.getFirst("X-PX-VID")?.takeIf { visitors.containsKey(it) }
            ?: Visitor(UUID.randomUUID().toString(), defaultAppId).also { visitors[it.vid] = it }.vid
        val appId = visitors[vid]?.appId ?: defaultAppId
        val challenge = Challenge(
            UUID.randomUUID().toString(), vid, appId, UUID.randomUUID().toString(),
            System.currentTimeMillis() + challengeTtlMs,
        )
        challenges[challenge.uuid] = challenge
        return 403 to buildJsonObject {
            put("appId", appId)
            put("uuid", challenge.uuid)
            put("vid", vid)
            put("action", "challenge")
            put("challenge", buildJsonObject {
                put("nonce", challenge.nonce)
                put("difficulty", difficulty)
            })
        }
    }

    private fun solve(exchange: HttpExchange): Pair<Int, JsonObject> {
        require(exchange.requestMethod == "POST") { "POST only" }
        val body = readJson(exchange)
        val challenge = body.string("uuid")?.let { challenges.remove(it) }
        val answer = body["answer"]?.jsonPrimitive?.long
        val visitor = challenge?.let { visitors[it.vid] }
        val reason = when {
            challenge == null || visitor == null -> "unknown challenge"
            challenge.vid != body.string("vid") -> "challenge of another visitor"
            System.currentTimeMillis() > challenge.expiresAt -> "challenge expired"
            answer == null || zeroBits("${challenge.nonce}:$answer") < difficulty -> "wrong answer"
            visitor.hardBlocked -> "visitor blocked"
            else -> null
        }
        if (reason != null) {
            refusedChallenges.incrementAndGet()
            return 403 to buildJsonObject { put("error", reason) }
        }
        visitor!!.flagged = false
        solvedChallenges.incrementAndGet()
        return 200 to buildJsonObject {
            put("vid", visitor.vid)
            put("token", newToken(visitor.vid))
        }
    }

    private fun zeroBits(text: String): Int {
        var bits = 0
        for (b in MessageDigest.getInstance("SHA-256").digest(text.toByteArray())) {
            val v = b.toInt() and 0xff
            if (v == 0) bits += 8 else return bits + Integer.numberOfLeadingZeros(v) - 24
        }
        return bits
    }
}
