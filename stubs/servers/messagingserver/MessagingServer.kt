// Stand-in for the in-app chat's messaging backend (tokens, conversations, entries, server-sent
// events, deployment config): a small working server on loopback with in-memory state.
package messagingserver

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okio.Buffer

/**
 * Serves the calls the chat client makes, on 127.0.0.1 at a free port ([url]). Tokens are
 * unsigned JWTs bound to a device; each conversation keeps its entries in order, and every new
 * entry is pushed to the event streams of the token that owns the conversation. [postAgentMessage]
 * lets a second party (an agent) write into a conversation.
 */
class MessagingServer(
    private val tokenLifetimeSeconds: Long = 3600,
    private val config: Map<String, Any?> = defaultConfig(),
) : AutoCloseable {

    class Conversation(val id: String, val owner: String, val developerName: String, val createdAt: Long) {
        val entries = mutableListOf<Map<String, Any?>>()
        var sessionOpen = true
        val routingAttributes = mutableMapOf<String, String>()
        var agentJoined = false
    }

    private class Token(val subject: String, val deviceId: String, var revoked: Boolean = false)

    private class Stream(val subject: String, val out: OutputStream, val exchange: HttpExchange)

    private val lock = Object()
    private val tokens = mutableMapOf<String, Token>()
    private val conversations = linkedMapOf<String, Conversation>()
    private val events = mutableListOf<Triple<Long, String, String>>() // id, owner, frame
    private val streams = CopyOnWriteArrayList<Stream>()
    private val registeredDevices = mutableMapOf<String, MutableMap<String, Any?>>()
    private var lastTimestamp = 0L
    private var eventCounter = 0L

    /** Requests seen, as "METHOD path", for checks from outside. */
    val requests = CopyOnWriteArrayList<String>()

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "messaging-server").apply { isDaemon = true } }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, mapOf("message" to (e.message ?: e.toString())))
            }
        }
        server.executor = executor
    }

    fun start(): MessagingServer = apply { server.start() }

    override fun close() {
        streams.forEach { runCatching { it.exchange.close() } }
        streams.clear()
        server.stop(0)
        executor.shutdownNow()
        executor.awaitTermination(2, TimeUnit.SECONDS)
    }

    // ---- state read from outside ----

    fun conversation(id: String): Conversation? = synchronized(lock) { conversations[id] }

    fun entries(conversationId: String): List<Map<String, Any?>> = synchronized(lock) {
        conversations[conversationId]?.entries?.toList().orEmpty()
    }

    fun openStreams(): Int = streams.size

    /** What a device registered: its capabilities version and push token. */
    fun registration(deviceId: String): Map<String, Any?> = synchronized(lock) { registeredDevices[deviceId]?.toMap().orEmpty() }

    /** Revokes every token, so the next call with one is refused (401). */
    fun revokeTokens() = synchronized(lock) { tokens.values.forEach { it.revoked = true } }

    /** Drops every open event stream, as a network cut would. */
    fun dropStreams() {
        streams.forEach { runCatching { it.exchange.close() } }
        streams.clear()
    }

    /**
     * An agent answers in the conversation: on the first answer the agent joins (a participant
     * change), then the message is stored and pushed.
     */
    fun postAgentMessage(conversationId: String, text: String, agentName: String = "Agent"): Map<String, Any?> = synchronized(lock) {
        val conversation = conversations[conversationId] ?: throw IllegalArgumentException("No conversation $conversationId")
        val agent = mapOf("subject" to "agent-" + agentName.lowercase(), "role" to "Agent", "displayName" to agentName, "appType" to "chat")
        if (!conversation.agentJoined) {
            conversation.agentJoined = true
            addEntry(conversation, "ParticipantChanged", agent, mapOf(
                "id" to UUID.randomUUID().toString(),
                "entries" to listOf(mapOf("operation" to "Add", "displayName" to agentName, "participant" to agent)),
            ))
        }
        val messageId = UUID.randomUUID().toString()
        addEntry(conversation, "Message", agent, mapOf(
            "id" to messageId,
            "abstractMessage" to mapOf(
                "id" to messageId,
                "messageType" to "StaticContentMessage",
                "content" to mapOf("formatType" to "Text", "text" to text),
            ),
        ))
    }

    // ---- HTTP ----

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trimEnd('/')
        requests.add("$method $path")
        val segments = path.trim('/').split('/')
        val query = parseQuery(exchange.requestURI.rawQuery)

        when {
            path.startsWith("/iamessage/v1/authorization/") -> return handleAuthorization(exchange, segments.drop(3).joinToString("/"))
            path == "/embeddedservice/v1/embedded-service-config" ->
                return respond(exchange, 200, mapOf("embeddedServiceConfig" to config + ("name" to query["esConfigName"]), "timestamp" to now()))
            path == "/embeddedservice/v1/businesshours" -> {
                val start = System.currentTimeMillis() - 3_600_000
                return respond(exchange, 200, mapOf(
                    "businessHoursInfo" to mapOf("businessHours" to listOf(mapOf("startTime" to start, "endTime" to start + 8 * 3_600_000))),
                    "timestamp" to now(),
                ))
            }
        }

        val token = authorized(exchange) ?: return respond(exchange, 401, mapOf("message" to "Unauthorized"))

        when {
            method == "GET" && path == "/eventrouter/v1/sse" -> return openStream(exchange, token)
            method == "POST" && path == "/iamessage/v1/device/registerDeviceCapabilities" -> {
                val body = readBody(exchange)
                synchronized(lock) { registeredDevices.getOrPut(token.deviceId) { mutableMapOf() }.putAll(body) }
                return respond(exchange, 200, null)
            }
            method == "POST" && path == "/iamessage/v1/conversation" -> {
                val body = readBody(exchange)
                val id = body["conversationId"] as? String ?: return respond(exchange, 400, mapOf("message" to "conversationId missing"))
                val conversation = synchronized(lock) {
                    conversations[id]?.let { existing ->
                        if (existing.owner != token.subject) return respond(exchange, 403, mapOf("message" to "Forbidden"))
                        existing
                    } ?: Conversation(id, token.subject, body["esDeveloperName"] as? String ?: "", now()).also {
                        @Suppress("UNCHECKED_CAST")
                        it.routingAttributes.putAll((body["routingAttributes"] as? Map<String, String>).orEmpty())
                        conversations[id] = it
                    }
                }
                return respond(exchange, 201, conversationJson(conversation))
            }
            method == "POST" && path == "/iamessage/v1/queries/conversation/list" -> {
                val body = readBody(exchange)
                val limit = (body["limit"] as? Number)?.toInt() ?: 20
                val only = body["conversationId"] as? String
                val list = synchronized(lock) {
                    conversations.values.filter { it.owner == token.subject && (only == null || it.id == only) }
                        .sortedByDescending { it.createdAt }.take(limit).map(::conversationJson)
                }
                return respond(exchange, 200, mapOf("conversations" to list))
            }
        }

        // /iamessage/v1/queries/conversation/{id}/entries and /iamessage/v1/conversation/{id}/...
        val isQuery = segments.size == 6 && segments[2] == "queries" && segments[5] == "entries"
        val conversationId = when {
            isQuery -> segments[4]
            segments.size == 5 && segments[2] == "conversation" -> segments[3]
            else -> return respond(exchange, 404, mapOf("message" to "Not found: $path"))
        }
        val conversation = synchronized(lock) { conversations[conversationId] }
        if (conversation == null || conversation.owner != token.subject) {
            // The client creates the conversation when a send is refused with 403.
            return respond(exchange, 403, mapOf("message" to "Unknown conversation"))
        }
        when {
            isQuery -> respond(exchange, 200, mapOf("conversationEntries" to page(conversation, readBody(exchange))))
            method == "POST" && segments[4] == "message" -> {
                val message = readBody(exchange)
                if (!conversation.sessionOpen) return respond(exchange, 412, mapOf("message" to "Session closed"))
                val sender = mapOf("subject" to token.subject, "role" to "EndUser", "displayName" to "User", "appType" to "iamessage")
                synchronized(lock) {
                    addEntry(conversation, "Message", sender, mapOf("id" to message["id"], "abstractMessage" to message))
                }
                respond(exchange, 202, null)
            }
            method == "POST" && segments[4] == "file" -> {
                val bytes = exchange.requestBody.readBytes()
                respond(exchange, if (bytes.isEmpty()) 400 else 202, null)
            }
            method == "POST" && segments[4] in setOf("entry", "readAcknowledgeEntry", "deliveryAcknowledgeEntries") -> {
                readBody(exchange)
                respond(exchange, 202, null)
            }
            method == "DELETE" && segments[4] == "session" -> {
                synchronized(lock) {
                    conversation.sessionOpen = false
                    push(conversation.owner, "CONVERSATION_CLOSE_CONVERSATION", mapOf("conversationId" to conversation.id))
                }
                respond(exchange, 200, null)
            }
            method == "GET" && segments[4] == "transcript" -> {
                val text = synchronized(lock) {
                    conversation.entries.filter { it["entryType"] == "Message" }.joinToString("\n") { entry ->
                        @Suppress("UNCHECKED_CAST")
                        val content = ((entry["entryPayload"] as Map<String, Any?>)["abstractMessage"] as Map<String, Any?>)["content"] as Map<String, Any?>
                        "${entry["senderDisplayName"]}: ${content["text"] ?: ""}"
                    }
                }
                // The transcript is only the message lines placed between a PDF header line and an
                // end marker. It has none of the objects, cross-reference table or trailer that
                // the PDF format requires, so unlike a real transcript download it is not a
                // document that a strict PDF reader will open.
                val bytes = "%PDF-1.4\n% transcript\n$text\n%%EOF\n".toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/pdf")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            else -> respond(exchange, 404, mapOf("message" to "Not found: $path"))
        }
    }

    private fun handleAuthorization(exchange: HttpExchange, action: String) {
        val body = readBody(exchange)
        val deviceId = body["deviceId"] as? String ?: return respond(exchange, 400, mapOf("message" to "deviceId missing"))
        val subject = when (action) {
            "unauthenticated/persistedToken" -> "v2/iamessage/UNAUTH/NA/uid:$deviceId"
            "renewToken" -> {
                val old = synchronized(lock) { tokens[body["accessToken"] as? String] }
                if (old == null || old.deviceId != deviceId) return respond(exchange, 401, mapOf("message" to "Unknown token"))
                old.subject
            }
            "authenticated/accessToken" -> {
                val identity = body["customerIdentityToken"] as? String
                if (identity.isNullOrBlank()) return respond(exchange, 401, mapOf("message" to "Identity token missing"))
                "v2/iamessage/AUTH/NA/uid:$identity"
            }
            else -> return respond(exchange, 404, mapOf("message" to "Not found"))
        }
        val jwt = issueToken(subject, deviceId)
        val lastEventId = synchronized(lock) { events.lastOrNull { it.second == subject }?.first?.toString() }
        respond(exchange, 200, mapOf("accessToken" to jwt, "lastEventId" to lastEventId))
    }

    private fun issueToken(subject: String, deviceId: String): String {
        val iat = System.currentTimeMillis() / 1000
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val payload = encoder.encodeToString(json.toJson(mapOf(
            "sub" to subject, "iat" to iat, "exp" to iat + tokenLifetimeSeconds, "jti" to UUID.randomUUID().toString(),
        )).toByteArray())
        // The third part is random text, not a signature: tokens are accepted only by looking them
        // up in the token map. The JWT standard expects an unsigned token with alg none to have an
        // empty third part, so a library that checks this may reject the token.
        val jwt = "$header.$payload.${encoder.encodeToString(UUID.randomUUID().toString().toByteArray())}"
        synchronized(lock) { tokens[jwt] = Token(subject, deviceId) }
        return jwt
    }

    private fun authorized(exchange: HttpExchange): Token? {
        val header = exchange.requestHeaders.getFirst("Authorization") ?: return null
        val jwt = header.removePrefix("Bearer ").trim()
        return synchronized(lock) { tokens[jwt]?.takeIf { !it.revoked } }
    }

    private fun page(conversation: Conversation, request: Map<String, Any?>): List<Map<String, Any?>> = synchronized(lock) {
        val limit = (request["limit"] as? Number)?.toInt() ?: 20
        val timestamp = (request["timestamp"] as? Number)?.toLong()
        val fromEnd = request["direction"] != "FromStart"
        val all = conversation.entries
        if (fromEnd) {
            all.filter { timestamp == null || (it["transcriptedTimestamp"] as Long) < timestamp }.takeLast(limit).reversed()
        } else {
            all.filter { timestamp == null || (it["transcriptedTimestamp"] as Long) > timestamp }.take(limit)
        }
    }

    /** Must hold [lock]. */
    private fun addEntry(conversation: Conversation, entryType: String, sender: Map<String, Any?>, payload: Map<String, Any?>): Map<String, Any?> {
        val ts = now()
        val entry = mapOf(
            "conversationId" to conversation.id,
            "entryId" to UUID.randomUUID().toString(),
            "entryType" to entryType,
            "sender" to sender,
            "senderDisplayName" to sender["displayName"],
            "clientTimestamp" to ts,
            "transcriptedTimestamp" to ts,
            "entryPayload" to payload,
        )
        conversation.entries.add(entry)
        val event = when (entryType) {
            "Message" -> "CONVERSATION_MESSAGE"
            "ParticipantChanged" -> "CONVERSATION_PARTICIPANT_CHANGED"
            else -> "CONVERSATION_" + entryType.uppercase()
        }
        push(conversation.owner, event, mapOf("conversationId" to conversation.id, "conversationEntry" to entry))
        return entry
    }

    /** Must hold [lock]. */
    private fun push(owner: String, event: String, data: Map<String, Any?>) {
        val id = ++eventCounter
        val frame = "id: $id\nevent: $event\ndata: ${json.toJson(data)}\n\n"
        events.add(Triple(id, owner, frame))
        streams.filter { it.subject == owner }.forEach { write(it, frame) }
    }

    private fun openStream(exchange: HttpExchange, token: Token) {
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.responseHeaders.add("Cache-Control", "no-cache")
        exchange.sendResponseHeaders(200, 0)
        val stream = Stream(token.subject, exchange.responseBody, exchange)
        val lastEventId = exchange.requestHeaders.getFirst("Last-Event-ID")?.toLongOrNull()
        synchronized(lock) {
            // Replays what the client missed since its last event, then joins the live stream.
            if (lastEventId != null) {
                events.filter { it.second == token.subject && it.first > lastEventId }.forEach { write(stream, it.third) }
            }
            write(stream, ": connected\n\n")
            streams.add(stream)
        }
    }

    private fun write(stream: Stream, frame: String) {
        try {
            stream.out.write(frame.toByteArray())
            stream.out.flush()
        } catch (e: Exception) {
            streams.remove(stream)
            runCatching { stream.exchange.close() }
        }
    }

    private fun conversationJson(c: Conversation) = mapOf(
        "conversationId" to c.id,
        "developerName" to c.developerName,
        "createdAt" to c.createdAt,
        "lastActivity" to (c.entries.lastOrNull()?.get("transcriptedTimestamp") ?: c.createdAt),
    )

    @Suppress("UNCHECKED_CAST")
    private fun readBody(exchange: HttpExchange): Map<String, Any?> {
        val bytes = exchange.requestBody.readBytes()
        if (bytes.isEmpty()) return emptyMap()
        return JsonReader.of(Buffer().write(bytes)).readJsonValue() as? Map<String, Any?> ?: emptyMap()
    }

    private fun respond(exchange: HttpExchange, code: Int, body: Any?) {
        val bytes = body?.let { json.toJson(it).toByteArray() } ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.contains('=') }
        .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun now(): Long = synchronized(lock) {
        maxOf(System.currentTimeMillis(), lastTimestamp + 1).also { lastTimestamp = it }
    }

    companion object {
        fun defaultConfig(): Map<String, Any?> = mapOf(
            "deploymentType" to "Mobile",
            "forms" to emptyList<Any>(),
            "termsAndConditions" to mapOf("isTermsAndConditionsEnabled" to false),
            "transcript" to mapOf("allowTranscriptDownload" to true),
        )
    }
}
