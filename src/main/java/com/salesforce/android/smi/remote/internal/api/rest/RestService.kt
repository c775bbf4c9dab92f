/*
 * Wraps the conversation REST endpoints in suspend methods that each return a Result. Every method
 * runs its request inside call, which turns HTTP errors into typed network errors and other
 * exceptions into Result.Error, while still letting coroutine cancellation through. Requests go
 * through httpClient, whose interceptors receive this instance, and the Retrofit api is built on
 * that client. Device registration keeps its own state: setPushToken marks a new token as unsent,
 * and registerDevice runs under a mutex, sending capabilities once and the token while it is
 * unsent.
 */
package com.salesforce.android.smi.remote.internal.api.rest

import base.BaseService
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.model.Device
import com.salesforce.android.smi.remote.internal.api.authorization.AuthorizationInterceptor
import com.salesforce.android.smi.remote.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.remote.internal.api.rest.interceptors.CreateConversationInterceptor
import com.salesforce.android.smi.remote.internal.api.rest.interceptors.DeviceRegistrationInterceptor
import com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationsRequest
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import locale.LocaleMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The conversation calls of the messaging service. Every call is authorized, registers the device
 * first if needed, and a message sent to a conversation the service does not know yet creates it.
 * Failures come back as [Result.Error].
 */
internal class RestService private constructor(
    private val serviceAPI: URL,
    private val developerName: String,
    private val deviceId: String?,
    private val authorizationService: AuthorizationService,
    private val remoteLocaleMap: Map<String, String>,
) : BaseService() {

    private val logger = Logger.getLogger(RestService::class.java.name)
    /**
     * Serializes registerDevice, so two concurrent callers cannot both see a flag as false and
     * send the same registration twice.
     */
    private val registrationMutex = Mutex()
    /**
     * Set only after the capabilities request returns without throwing, so a failed attempt is
     * retried by the next registerDevice.
     */
    private var capabilitiesRegistered = false
    private var pushToken: String? = null
    /**
     * setPushToken resets this when the token changes; registerDevice sends the token only while
     * this is false.
     */
    private var pushTokenRegistered = false
    /**
     * Pre-chat values keyed by conversation id; createConversation reads them and nothing removes
     * them afterwards.
     */
    private val routingAttributes = mutableMapOf<UUID, Map<String, String>>()

    /**
     * The authorized HTTP client; also used for the event stream.
     */
    val httpClient: OkHttpClient = okHttpClientBuilder()
        .addInterceptor(defaultInterceptor())
        .addInterceptor(AuthorizationInterceptor(authorizationService))
        .addInterceptor(DeviceRegistrationInterceptor.create(this))
        .addInterceptor(CreateConversationInterceptor.create(this))
        .build()

    /**
     * Must stay declared after httpClient, because property initializers run top to bottom and
     * this one reads httpClient.
     */
    private val api: ConversationRestApi = retrofitBuilder()
        .baseUrl(baseUrl())
        .addConverterFactory(MoshiConverterFactory.create(moshi()))
        .client(httpClient)
        .build()
        .create(ConversationRestApi::class.java)

    /**
     * Retrofit needs a base URL that ends in a slash; trimming first leaves exactly one, so a URL
     * ending in "api//" or in "api" ends in "api/".
     */
    fun baseUrl(): String = serviceAPI.toString().trimEnd('/') + "/"

    /**
     * Pre-chat values sent when the conversation gets created.
     */
    fun setRoutingAttributes(conversationId: UUID, attributes: Map<String, String>) {
        routingAttributes[conversationId] = attributes
    }

    /**
     * Returns the id it was given once the request succeeds; a conversation with no routing
     * attributes set is created with an empty map.
     */
    suspend fun createConversation(conversationId: UUID): Result<UUID> = call {
        val language = with(LocaleMapper) { remoteLocaleMap.toOverrideLanguage() }
        api.createConversation(
            CreateConversationRequest(
                conversationId.toString(),
                developerName,
                routingAttributes[conversationId].orEmpty(),
                language,
            ),
        )
        conversationId
    }

    /**
     * Conversations known to the service, newest first; with [conversationId] only that one.
     */
    suspend fun getConversations(conversationId: UUID?, limit: Int, olderThan: Long?): Result<List<Conversation>> = call {
        // An empty list comes back as Result.Empty, not as Success holding an empty list.
        api.queryConversations(QueryConversationsRequest(conversationId?.toString(), limit, olderThan))
            .conversations.map {
                // A malformed conversationId makes UUID.fromString throw, and call turns that into
                // one Result.Error for the whole list; lastActivity is dropped, and a missing
                // developerName falls back to this service's own.
                CoreConversation(
                    identifier = UUID.fromString(it.conversationId),
                    developerName = it.developerName ?: developerName,
                    createdAt = it.createdAt,
                )
            }
    }.let { if (it is Result.Success && it.data.isEmpty()) Result.Empty else it }

    /**
     * Up to [limit] entries before (Descending) or after (Ascending) [timestamp]; no timestamp
     * starts from the newest or the oldest entry.
     */
    suspend fun getEntries(
        conversationId: UUID,
        limit: Int,
        timestamp: Long?,
        direction: QueryDirection,
    ): Result<List<ConversationEntry>> = call {
        // Any direction other than Descending is sent as "FromStart".
        val wireDirection = if (direction == QueryDirection.Descending) "FromEnd" else "FromStart"
        api.queryConversationEntries(QueryConversationEntriesRequest(limit, timestamp, wireDirection), conversationId)
            .conversationEntries
    }

    suspend fun sendMessage(conversationId: UUID, message: Message): Result<Unit> = call {
        // requireSuccess turns a non-2xx response into an HttpException, so call maps it like any
        // other failed request; the response body is dropped.
        api.sendMessage(message, conversationId).requireSuccess()
    }

    /**
     * Sends a file with the message that carries it, as the parts "messageEntry" and "fileData".
     */
    suspend fun sendFile(conversationId: UUID, message: Message, file: File, mimeType: String): Result<Unit> = call {
        // The message is serialized to JSON by moshi() and sent as the application/json part
        // beside the file.
        val entry = moshi().adapter(Message::class.java).toJson(message)
            .toRequestBody("application/json".toMediaType())
        // A malformed mimeType makes toMediaType throw IllegalArgumentException, which call
        // returns as Result.Error before any request is made.
        val part = MultipartBody.Part.createFormData("fileData", file.name, file.asRequestBody(mimeType.toMediaType()))
        api.sendFile(entry, part, conversationId).requireSuccess()
    }

    suspend fun sendTypingStartedIndicator(conversationId: UUID): Result<Unit> = call {
        // Each indicator gets a fresh random id.
        api.sendTypingStartedIndicator(TypingStartedIndicatorRequest(UUID.randomUUID().toString()), conversationId)
    }

    suspend fun sendReadAcknowledgement(conversationId: UUID, entryIds: List<String>): Result<Unit> = call {
        api.sendReadAcknowledgement(ReadAcknowledgeEntriesRequest(entryIds), conversationId)
    }

    suspend fun sendDeliveryAcknowledgement(conversationId: UUID, entryIds: List<String>): Result<Unit> = call {
        api.sendDeliveryAcknowledgement(DeliveryAcknowledgeEntriesRequest(entryIds), conversationId)
    }

    /**
     * Ends the messaging session of the conversation.
     */
    suspend fun closeSession(conversationId: UUID): Result<Unit> = call {
        api.closeSession(conversationId, developerName)
    }

    suspend fun downloadTranscript(conversationId: UUID): Result<InputStream> = call {
        // A successful response with no body becomes an IllegalStateException, and through call a
        // Result.Error.
        val body = api.downloadTranscript(conversationId).requireSuccess()
            ?: throw IllegalStateException("Empty transcript")
        // The stream reads from the still-open response body, so the caller must close it to
        // release the connection.
        body.byteStream()
    }

    suspend fun download(url: String): Result<InputStream> = call {
        // Same handling as downloadTranscript: a missing body is an error, and the caller closes
        // the returned stream.
        val body = api.download(url).requireSuccess() ?: throw IllegalStateException("Empty body")
        body.byteStream()
    }

    /**
     * The push token to register with the service; it is sent before the next call.
     */
    fun setPushToken(token: String?) {
        // Setting the same token again keeps it marked as sent; a new token or null marks it
        // unsent.
        if (token != pushToken) {
            pushToken = token
            pushTokenRegistered = false
        }
    }

    /**
     * Registers the device's capabilities once, and the push token whenever it changed.
     */
    suspend fun registerDevice(): Result<Unit> = registrationMutex.withLock {
        // Without a device id nothing is registered and the call succeeds at once.
        val id = deviceId ?: return@withLock Result.Success(Unit)
        call {
            if (!capabilitiesRegistered) {
                api.registerCapabilities(RegisterDeviceRequest.RegisterCapabilitiesRequest(id, AuthorizationService.CAPABILITIES_VERSION))
                capabilitiesRegistered = true
            }
            val token = pushToken
            // A null token is skipped without touching the flag, so a token set later is still
            // sent.
            if (token != null && !pushTokenRegistered) {
                api.registerPushNotifications(RegisterDeviceRequest.RegisterPushNotificationsRequest(id, token, null))
                pushTokenRegistered = true
            }
        }
    }

    /**
     * Returns null for a successful response that has no body; each caller decides whether that is
     * an error.
     */
    private fun <T> Response<T>.requireSuccess(): T? {
        if (!isSuccessful) throw HttpException(this)
        return body()
    }

    private suspend fun <T> call(block: suspend () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: HttpException) {
        logger.log(Level.WARNING, "Request failed: ${e.code()}")
        Result.Error(e.toNetworkError())
    } catch (e: CancellationException) {
        // Cancellation has to propagate for the coroutine to stop, and CancellationException is
        // itself an Exception, so this catch must come before the generic one.
        throw e
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Request failed", e)
        Result.Error(e)
    }

    /**
     * Maps the status codes that have typed errors, each carrying the response's status message: a
     * 413 becomes FileSizeLimitError, while a 500 returns this HttpException unchanged.
     */
    private fun HttpException.toNetworkError(): Exception = when (code()) {
        412 -> NetworkError.PreconditionFailedError(message())
        417 -> NetworkError.ExpectationFailedError(message())
        413 -> NetworkError.FileSizeLimitError(message())
        415 -> NetworkError.UnsupportedFileTypeError(message())
        else -> this
    }

    companion object {
        fun create(
            serviceAPI: URL,
            authHeaderName: String?,
            developerName: String,
            authorizationService: AuthorizationService,
            remoteLocaleMap: Map<String, String>,
            device: Device? = null,
        ): RestService = RestService(serviceAPI, developerName, device?.deviceId, authorizationService, remoteLocaleMap)
    }
}
