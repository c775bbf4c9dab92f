/*
 * A single loop, launched by connect on the IO dispatcher, authorizes and then opens a long-lived
 * GET request. It hands the response body to read, which splits it into frames. dispatch records
 * each frame's id with the authorization service, parses its JSON into a ServerSentEvent and emits
 * it. state follows each attempt through Connecting, Connected and Disconnected. disconnect
 * cancels both the job and the current call, because cancelling the call is what ends a read
 * blocked on the socket.
 */
package com.salesforce.android.smi.core.internal.data.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.remote.internal.adapters.EntryJson
import com.salesforce.android.smi.remote.internal.adapters.JsonMap
import com.salesforce.android.smi.remote.internal.api.authorization.AuthorizationService
import com.squareup.moshi.JsonReader
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer

/**
 * Keeps the server-sent event stream of the messaging service open while [connect]ed: parses
 * each event, remembers its id so a reconnect resumes after it, and publishes it on [events].
 * A dropped stream is opened again after [retryDelayMillis] (doubling up to a minute); a refused
 * token is renewed first.
 */
internal class ServerSentEventsManager(
    private val baseUrl: String,
    httpClient: OkHttpClient,
    private val authorizationService: AuthorizationService,
    private val retryDelayMillis: Long = 1_000,
) {
    enum class ConnectionState { Disconnected, Connecting, Connected }

    /**
     * One event: its [type] (e.g. CONVERSATION_MESSAGE), the conversation it concerns and, for
     * entry events, the entry.
     */
    data class ServerSentEvent(
        val id: String?,
        val type: String,
        val conversationId: UUID?,
        val entry: ConversationEntry?,
    )

    private val logger = Logger.getLogger(ServerSentEventsManager::class.java.name)
    /**
     * A read timeout of 0 means none, so a quiet stream between events is not closed by the
     * client; the given client's other settings carry over.
     */
    private val client = httpClient.newBuilder().readTimeout(0, TimeUnit.MILLISECONDS).build()

    private val _events = MutableSharedFlow<ServerSentEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<ServerSentEvent> = _events.asSharedFlow()

    private val _state = MutableStateFlow(ConnectionState.Disconnected)
    val state: StateFlow<ConnectionState> = _state.asStateFlow()

    private var job: Job? = null

    /**
     * Volatile because run writes it on an IO thread while disconnect reads it on the caller's
     * thread.
     */
    @Volatile
    private var call: Call? = null

    @Synchronized
    fun connect(scope: CoroutineScope) {
        // A loop that is still running is kept, so repeated connect calls do not open a second
        // stream.
        if (job?.isActive == true) return
        job = scope.launch(Dispatchers.IO) { run() }
    }

    @Synchronized
    fun disconnect() {
        job?.cancel()
        job = null
        call?.cancel()
        _state.value = ConnectionState.Disconnected
    }

    private suspend fun CoroutineScope.run() {
        var backoff = retryDelayMillis
        var forceAuth = false
        while (isActive) {
            _state.value = ConnectionState.Connecting
            try {
                val auth = authorizationService.authorize(forceAuth)
                if (auth !is Result.Success) throw IOException("Authorization failed: $auth")
                forceAuth = false
                val request = Request.Builder()
                    .url(baseUrl + "eventrouter/v1/sse")
                    .header("Accept", "text/event-stream")
                    .apply { authorizationService.lastEventId()?.let { header("Last-Event-ID", it) } }
                    .build()
                val newCall = client.newCall(request)
                call = newCall
                newCall.execute().use { response ->
                    if (response.code == 401 || response.code == 423) {
                        forceAuth = true
                        throw IOException("Event stream refused the token: ${response.code}")
                    }
                    if (!response.isSuccessful) throw IOException("Event stream failed: ${response.code}")
                    _state.value = ConnectionState.Connected
                    // A successful open resets the backoff, so a stream that drops after
                    // connecting waits the base delay again instead of the doubled value.
                    backoff = retryDelayMillis
                    read(response.body?.source() ?: throw IOException("No body"))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // After disconnect, the cancelled call surfaces as an exception while the job is
                // inactive, and the loop leaves quietly instead of logging and retrying.
                if (!isActive) break
                logger.log(Level.INFO, "Event stream closed: ${e.message}")
            }
            _state.value = ConnectionState.Disconnected
            // Every pass waits here, even after a stream that ended normally. With the default
            // 1000 ms the waits run 1, 2, 4, 8, 16, 32, 60, 60 seconds, because 64 s is capped at
            // the minute.
            delay(backoff)
            backoff = (backoff * 2).coerceAtMost(MAX_BACKOFF_MILLIS)
        }
    }

    /**
     * Reads frames until the stream ends: "id:", "event:" and "data:" lines, a blank line
     * dispatching the frame; lines starting with ':' are comments.
     */
    private suspend fun read(source: okio.BufferedSource) {
        var id: String? = null
        var type: String? = null
        val data = StringBuilder()
        while (true) {
            // A null line means the stream ended, and returning lets run reconnect; a frame not
            // closed by a blank line is discarded.
            val line = withContext(Dispatchers.IO) { source.readUtf8Line() } ?: return
            when {
                line.isEmpty() -> {
                    // A blank line with nothing gathered, e.g. a second blank line in a row,
                    // dispatches nothing; a frame with data but no event line is typed "message".
                    if (type != null || data.isNotEmpty()) dispatch(id, type ?: "message", data.toString())
                    id = null
                    type = null
                    data.setLength(0)
                }
                line.startsWith(":") -> Unit
                else -> {
                    val field = line.substringBefore(':')
                    // "data:x" and "data: x" both give "x"; a line with no colon, such as "data",
                    // is that field with an empty value.
                    val value = line.substringAfter(':', "").removePrefix(" ")
                    when (field) {
                        "id" -> id = value
                        "event" -> type = value
                        "data" -> {
                            // Several data lines are joined with newlines, e.g. "data: a" followed
                            // by "data: b" gives "a\nb".
                            if (data.isNotEmpty()) data.append('\n')
                            data.append(value)
                        }
                    }
                }
            }
        }
    }

    private suspend fun dispatch(id: String?, type: String, data: String) {
        // The id is stored before parsing, so an unreadable event is still skipped on reconnect
        // and not sent again.
        if (id != null) authorizationService.updateLastEventId(id)
        val event = try {
            parse(id, type, data)
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Unreadable event $type", e)
            return
        }
        _events.emit(event)
    }

    @Suppress("UNCHECKED_CAST")
    private fun parse(id: String?, type: String, data: String): ServerSentEvent {
        // A payload that is JSON but not an object becomes an empty map, giving an event with no
        // entry and no conversation id.
        val json = JsonMap(JsonReader.of(Buffer().writeUtf8(data)).readJsonValue() as? Map<String, Any?> ?: emptyMap())
        val entry = json.objOrNull("conversationEntry")?.let(EntryJson::decodeEntry)
        // An explicit conversationId wins, otherwise the entry's own id is used; a malformed UUID
        // throws and dispatch drops the event.
        val conversationId = json.stringOrNull("conversationId")?.let(UUID::fromString) ?: entry?.conversationId
        return ServerSentEvent(id, type, conversationId, entry)
    }

    companion object {
        private const val MAX_BACKOFF_MILLIS = 60_000L
    }
}
