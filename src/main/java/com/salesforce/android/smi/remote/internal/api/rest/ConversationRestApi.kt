package com.salesforce.android.smi.remote.internal.api.rest

import Ii.a_2
import Ii.b_2
import Ii.f_2
import Ii.l_2
import Ii.o_2
import Ii.q_2
import Ii.s_2
import Ii.t_2
import Ii.w_2
import Ii.y_2

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.remote.internal.dto.request.ConversationsQuery
import com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationsRequest
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntriesQueryResponse
import com.salesforce.android.smi.remote.internal.dto.response.InternalCoreConversation

import java.util.UUID

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Retrofit REST API of the messaging service
 */
internal interface ConversationRestApi {

    /**
     * Shares its path with registerCapabilities, so only the body type tells the two registrations
     * apart.
     */
    @o_2("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerPushNotifications(
        @a_2 body: RegisterDeviceRequest.RegisterPushNotificationsRequest
    )

    @o_2("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerCapabilities(
        @a_2 body: RegisterDeviceRequest.RegisterCapabilitiesRequest
    )

    /**
     * The conversation ID goes into the path, and esDeveloperName is sent alongside it.
     */
    @b_2("iamessage/v1/conversation/{conversationId}/session")
    suspend fun createSession(
        @s_2("conversationId") conversationId: UUID,
        @t_2("esDeveloperName") esDeveloperName: String
    )

    @o_2("iamessage/v1/conversation")
    suspend fun createConversation(
        @a_2 body: CreateConversationRequest
    ): InternalCoreConversation

    @o_2("iamessage/v1/queries/conversation/list")
    suspend fun queryConversations(
        @a_2 body: QueryConversationsRequest
    ): ConversationsQuery

    /**
     * Returns the raw response so the caller checks the status and reads the transcript itself.
     * The body may be null.
     */
    @f_2("iamessage/v1/conversation/{conversationId}/transcript")
    @w_2
    suspend fun downloadTranscript(
        @s_2("conversationId") conversationId: UUID
    ): Response<ResponseBody?>

    @o_2("iamessage/v1/queries/conversation/{conversationId}/entries")
    suspend fun queryConversationEntries(
        @a_2 body: QueryConversationEntriesRequest,
        @s_2("conversationId") conversationId: UUID
    ): ConversationEntriesQueryResponse

    /**
     * Typing indicators are posted to the generic entry path rather than to a dedicated one.
     */
    @o_2("iamessage/v1/conversation/{conversationId}/entry")
    suspend fun sendTypingStartedIndicator(
        @a_2 body: TypingStartedIndicatorRequest,
        @s_2("conversationId") conversationId: UUID
    )

    @o_2("iamessage/v1/conversation/{conversationId}/readAcknowledgeEntry")
    suspend fun sendReadAcknowledgement(
        @a_2 readAcksRequest: ReadAcknowledgeEntriesRequest,
        @s_2("conversationId") conversationId: UUID
    )

    @o_2("iamessage/v1/conversation/{conversationId}/deliveryAcknowledgeEntries")
    suspend fun sendDeliveryAcknowledgement(
        @a_2 body: DeliveryAcknowledgeEntriesRequest,
        @s_2("conversationId") conversationId: UUID
    )

    /**
     * The message entry and the file data travel as separate parts of one request. Because the
     * path ends in "file", a 403 here makes CreateConversationInterceptor create the conversation
     * and resend the request.
     */
    @l_2
    @o_2("iamessage/v1/conversation/{conversationId}/file")
    suspend fun sendFile(
        @q_2("messageEntry") content: RequestBody,
        @q_2 fileDataPart: MultipartBody.Part,
        @s_2("conversationId") conversationId: UUID
    ): Response<ResponseBody?>

    /**
     * Because the path ends in "message", a 403 here makes CreateConversationInterceptor create
     * the conversation and resend the request.
     */
    @o_2("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(
        @a_2 message: Message,
        @s_2("conversationId") conversationId: UUID
    ): Response<ResponseBody?>

    /**
     * Takes the target URL as an argument instead of a fixed path. It returns the raw response so
     * the caller handles the status and the body.
     */
    @w_2
    @f_2
    suspend fun download(
        @y_2 url: String
    ): Response<ResponseBody?>

    companion object
}
