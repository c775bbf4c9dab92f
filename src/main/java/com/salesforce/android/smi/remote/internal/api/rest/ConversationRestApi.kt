/*
 * Declares the Retrofit endpoints the messaging client calls under iamessage/v1, each as a suspend
 * function that Retrofit turns into an HTTP call. Most routes carry the conversation UUID as a
 * path segment, and the interceptors in this package read that segment back from the URL. Calls
 * declared with no return value or with a decoded body type throw on a non-2xx status. Calls
 * returning Response<ResponseBody?> hand back the raw response, so the caller checks the status
 * and reads or closes the body itself.
 */
package com.salesforce.android.smi.remote.internal.api.rest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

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
     * Posts to the same path as registerCapabilities; the two calls differ only in the request
     * body type.
     */
    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerPushNotifications(
        @Body body: RegisterDeviceRequest.RegisterPushNotificationsRequest
    )

    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerCapabilities(
        @Body body: RegisterDeviceRequest.RegisterCapabilitiesRequest
    )

    /**
     * Ends the session of one conversation; esDeveloperName goes in the URL query string because
     * this DELETE sends no body.
     */
    @DELETE("iamessage/v1/conversation/{conversationId}/session")
    suspend fun closeSession(
        @Path("conversationId") conversationId: UUID,
        @Query("esDeveloperName") esDeveloperName: String
    )

    @POST("iamessage/v1/conversation")
    suspend fun createConversation(
        @Body body: CreateConversationRequest
    ): InternalCoreConversation

    @POST("iamessage/v1/queries/conversation/list")
    suspend fun queryConversations(
        @Body body: QueryConversationsRequest
    ): ConversationsQuery

    @GET("iamessage/v1/conversation/{conversationId}/transcript")
    @Streaming
    suspend fun downloadTranscript(
        @Path("conversationId") conversationId: UUID
    ): Response<ResponseBody?>

    /**
     * The conversation ID is sent in the path, separately from the query body.
     */
    @POST("iamessage/v1/queries/conversation/{conversationId}/entries")
    suspend fun queryConversationEntries(
        @Body body: QueryConversationEntriesRequest,
        @Path("conversationId") conversationId: UUID
    ): ConversationEntriesQueryResponse

    @POST("iamessage/v1/conversation/{conversationId}/entry")
    suspend fun sendTypingStartedIndicator(
        @Body body: TypingStartedIndicatorRequest,
        @Path("conversationId") conversationId: UUID
    )

    /**
     * Read and delivery acknowledgements use different paths and body types for the same
     * conversation.
     */
    @POST("iamessage/v1/conversation/{conversationId}/readAcknowledgeEntry")
    suspend fun sendReadAcknowledgement(
        @Body readAcksRequest: ReadAcknowledgeEntriesRequest,
        @Path("conversationId") conversationId: UUID
    )

    @POST("iamessage/v1/conversation/{conversationId}/deliveryAcknowledgeEntries")
    suspend fun sendDeliveryAcknowledgement(
        @Body body: DeliveryAcknowledgeEntriesRequest,
        @Path("conversationId") conversationId: UUID
    )

    /**
     * Sends a multipart body with two parts: the entry under the name messageEntry and the file
     * part, which carries its own name and headers. A 403 here or from sendMessage makes
     * CreateConversationInterceptor create the conversation and send the request again.
     */
    @Multipart
    @POST("iamessage/v1/conversation/{conversationId}/file")
    suspend fun sendFile(
        @Part("messageEntry") content: RequestBody,
        @Part fileDataPart: MultipartBody.Part,
        @Path("conversationId") conversationId: UUID
    ): Response<ResponseBody?>

    @POST("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(
        @Body message: Message,
        @Path("conversationId") conversationId: UUID
    ): Response<ResponseBody?>

    @Streaming
    @GET
    suspend fun download(
        @Url url: String
    ): Response<ResponseBody?>

    /**
     * The empty companion gives a receiver for extension functions declared on
     * ConversationRestApi.Companion.
     */
    companion object
}
