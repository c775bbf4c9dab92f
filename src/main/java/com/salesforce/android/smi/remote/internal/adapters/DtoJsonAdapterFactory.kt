/*
 * Supplies Moshi adapters for the messaging service's request and response bodies by mapping each
 * class to or from a map of JSON values by hand. Request classes get write-only adapters that
 * build a map with jsonOf. Response classes get read-only adapters that wrap the parsed object in
 * a JsonMap and pass it to a decoder. Both kinds are MapAdapter instances kept in a map keyed by
 * the exact class. create looks the requested type up there first, then gives every Message type
 * one shared adapter backed by EntryJson. Using an adapter in the direction it lacks throws
 * UnsupportedOperationException.
 */
package com.salesforce.android.smi.remote.internal.adapters

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListConfiguration
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInfo
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.remote.internal.dto.response.remoteconfig.RemoteConfigurationResponse
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursInterval
import com.salesforce.android.smi.network.internal.dto.response.businesshours.BusinessHoursResponse
import com.salesforce.android.smi.remote.internal.dto.request.ConversationsQuery
import com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationsRequest
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedRenewTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.unauthenticated.UnauthenticatedTokenRequest
import com.salesforce.android.smi.remote.internal.dto.request.userVerification.UserVerificationAuthTokenRequest
import com.salesforce.android.smi.remote.internal.dto.response.AuthenticatedTokenResponse
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntriesQueryResponse
import com.salesforce.android.smi.remote.internal.dto.response.InternalCoreConversation
import com.salesforce.android.smi.remote.internal.dto.response.UnauthenticatedTokenResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * JSON adapters of the request and response bodies of the messaging service. Each body is read as
 * a JSON object and mapped field by field (no reflection).
 */
internal class DtoJsonAdapterFactory : JsonAdapter.Factory {

    /**
     * Wraps a decode function and an encode function, either of which may be null to make the
     * adapter one-directional. writeOnly and readOnly below build the two kinds.
     */
    private class MapAdapter<T>(
        private val decode: ((JsonMap) -> T)?,
        private val encode: ((T) -> Map<String, Any?>)?,
    ) : JsonAdapter<T>() {
        /**
         * The unchecked cast requires the body's top level to be a JSON object. For other shapes
         * readJsonValue returns a List or a primitive, and the cast then throws
         * ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        override fun fromJson(reader: JsonReader): T? {
            // A JSON null returns null before the decoder is checked, so even a write-only adapter
            // reads null without throwing.
            val value = reader.readJsonValue() ?: return null
            // Reached only for non-null JSON on an adapter built by writeOnly.
            val decoder = decode ?: throw UnsupportedOperationException("Not readable")
            return decoder(JsonMap(value as Map<String, Any?>))
        }

        /**
         * Like fromJson, a null value is handled before the encoder is checked, so a read-only
         * adapter can still write null.
         */
        override fun toJson(writer: JsonWriter, value: T?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            val encoder = encode ?: throw UnsupportedOperationException("Not writable")
            // Moshi's jsonValue writes nested maps, lists, strings, numbers, booleans and nulls.
            // Any other value type in the encoded map makes it throw.
            writer.jsonValue(encoder(value))
        }
    }

    /**
     * Keyed by the exact Class, so a lookup finds only these classes themselves, not their
     * subclasses or parameterized types.
     */
    private val adapters: Map<Class<*>, JsonAdapter<*>> = mapOf(
        CreateConversationRequest::class.java to writeOnly<CreateConversationRequest> {
            jsonOf(
                "conversationId" to it.conversationId,
                "esDeveloperName" to it.esDeveloperName,
                "routingAttributes" to it.routingAttributes,
                "language" to it.language,
            )
        },
        QueryConversationsRequest::class.java to writeOnly<QueryConversationsRequest> {
            // olderThan and limit are written as they are, so they appear in the body even when
            // the request holds null for them.
            jsonOf("conversationId" to it.conversationId, "limit" to it.limit, "olderThan" to it.olderThan)
        },
        QueryConversationEntriesRequest::class.java to writeOnly<QueryConversationEntriesRequest> {
            jsonOf("limit" to it.limit, "timestamp" to it.timestamp, "direction" to it.direction)
        },
        RegisterDeviceRequest.RegisterPushNotificationsRequest::class.java to writeOnly<RegisterDeviceRequest.RegisterPushNotificationsRequest> {
            jsonOf("deviceId" to it.deviceId, "deviceToken" to it.deviceToken, "appVersion" to it.appVersion)
        },
        RegisterDeviceRequest.RegisterCapabilitiesRequest::class.java to writeOnly<RegisterDeviceRequest.RegisterCapabilitiesRequest> {
            jsonOf("deviceId" to it.deviceId, "capabilitiesVersion" to it.capabilitiesVersion)
        },
        TypingStartedIndicatorRequest::class.java to writeOnly<TypingStartedIndicatorRequest> {
            jsonOf("entryType" to it.entryType, "id" to it.id)
        },
        ReadAcknowledgeEntriesRequest::class.java to writeOnly<ReadAcknowledgeEntriesRequest> {
            jsonOf("entryIds" to it.entryIds)
        },
        DeliveryAcknowledgeEntriesRequest::class.java to writeOnly<DeliveryAcknowledgeEntriesRequest> {
            jsonOf("entryIds" to it.entryIds)
        },
        UnauthenticatedTokenRequest::class.java to writeOnly<UnauthenticatedTokenRequest> {
            // All three token requests share the first five keys; the renew request adds
            // accessToken and the verification request adds customerIdentityToken.
            jsonOf(
                "orgId" to it.orgId, "esDeveloperName" to it.esDeveloperName,
                "capabilitiesVersion" to it.capabilitiesVersion, "platform" to it.platform, "deviceId" to it.deviceId,
            )
        },
        UnauthenticatedRenewTokenRequest::class.java to writeOnly<UnauthenticatedRenewTokenRequest> {
            jsonOf(
                "orgId" to it.orgId, "esDeveloperName" to it.esDeveloperName,
                "capabilitiesVersion" to it.capabilitiesVersion, "platform" to it.platform, "deviceId" to it.deviceId,
                "accessToken" to it.accessToken,
            )
        },
        UserVerificationAuthTokenRequest::class.java to writeOnly<UserVerificationAuthTokenRequest> {
            jsonOf(
                "orgId" to it.orgId, "esDeveloperName" to it.esDeveloperName,
                "capabilitiesVersion" to it.capabilitiesVersion, "platform" to it.platform, "deviceId" to it.deviceId,
                "customerIdentityToken" to it.customerIdentityToken,
            )
        },
        UnauthenticatedTokenResponse::class.java to readOnly {
            // lastEventId goes through stringOrNull and may come back null; accessToken goes
            // through string.
            UnauthenticatedTokenResponse(it.string("accessToken"), it.stringOrNull("lastEventId"))
        },
        AuthenticatedTokenResponse::class.java to readOnly {
            AuthenticatedTokenResponse(it.string("accessToken"), it.stringOrNull("lastEventId"))
        },
        ConversationEntriesQueryResponse::class.java to readOnly {
            // Each object in conversationEntries is decoded by EntryJson.decodeEntry, and the list
            // keeps the server's order.
            ConversationEntriesQueryResponse(it.objects("conversationEntries").map(EntryJson::decodeEntry))
        },
        InternalCoreConversation::class.java to readOnly(::decodeConversation),
        ConversationsQuery::class.java to readOnly {
            ConversationsQuery(it.objects("conversations").map(::decodeConversation))
        },
        RemoteConfigurationResponse::class.java to readOnly {
            // The configuration is read from the embeddedServiceConfig object. A missing or null
            // timestamp becomes 0 on the response, and the RemoteConfiguration inside keeps its
            // own default timestamp.
            RemoteConfigurationResponse(decodeRemoteConfiguration(it.obj("embeddedServiceConfig")), it.longOrNull("timestamp") ?: 0)
        },
        BusinessHoursResponse::class.java to readOnly {
            // A missing businessHoursInfo or businessHours list gives an empty interval list,
            // which isWithinBusinessHours reports as closed at any time. BusinessHoursInfo is
            // built without its own timestamp, so its default time is 0; the server time sits on
            // the response's timestamp.
            BusinessHoursResponse(
                BusinessHoursInfo(
                    it.objOrNull("businessHoursInfo")?.objects("businessHours").orEmpty().map { interval ->
                        BusinessHoursInterval(interval.long("startTime"), interval.long("endTime"))
                    },
                ),
                it.longOrNull("timestamp") ?: 0,
            )
        },
    )

    /**
     * Only conversationId goes through string; developerName, createdAt and lastActivity may each
     * be null.
     */
    private fun decodeConversation(json: JsonMap) = InternalCoreConversation(
        conversationId = json.string("conversationId"),
        developerName = json.stringOrNull("developerName"),
        createdAt = json.longOrNull("createdAt"),
        lastActivity = json.longOrNull("lastActivity"),
    )

    /**
     * A missing name or form type becomes an empty string. A choice value's label falls back to
     * its choiceListValueName, and a missing order and isDefaultValue become 0 and false. The
     * transcript flag comes from the transcript object and defaults to false.
     */
    private fun decodeRemoteConfiguration(json: JsonMap) = RemoteConfiguration(
        name = json.stringOrNull("name").orEmpty(),
        deploymentType = json.stringOrNull("deploymentType"),
        forms = json.objects("forms").map { form ->
            RemoteConfiguration.Form(
                formType = form.stringOrNull("formType").orEmpty(),
                formFields = form.objects("formFields").map(::decodeField),
                hiddenFormFields = form.objects("hiddenFormFields").map(::decodeField),
            )
        },
        choiceListConfiguration = json.objOrNull("choiceListConfiguration")?.let { config ->
            ChoiceListConfiguration(
                config.objects("choiceList").map { list ->
                    ChoiceList(
                        list.string("choiceListId"),
                        list.objects("choiceListValues").map { value ->
                            ChoiceListValue(
                                choiceListValueId = value.stringOrNull("choiceListValueId").orEmpty(),
                                choiceListValueName = value.string("choiceListValueName"),
                                label = value.stringOrNull("label") ?: value.string("choiceListValueName"),
                                order = value.intOrNull("order") ?: 0,
                                isDefaultValue = value.booleanOrNull("isDefaultValue") ?: false,
                            )
                        },
                    )
                },
            )
        },
        termsAndConditions = json.objOrNull("termsAndConditions")?.let {
            // A missing enabled flag becomes false, but the required flag stays null, which
            // validate treats as not required. isChecked and errorType keep their defaults.
            TermsAndConditions(
                isTermsAndConditionsEnabled = it.booleanOrNull("isTermsAndConditionsEnabled") ?: false,
                isTermsAndConditionsRequired = it.booleanOrNull("isTermsAndConditionsRequired"),
                label = it.stringOrNull("label"),
            )
        },
        fallbackMessage = json.objOrNull("fallbackMessage")?.let {
            // A missing fallbackMessage object and a missing isEnabled both give a disabled
            // message, the first with no content.
            RemoteConfiguration.FallbackMessage(it.booleanOrNull("isEnabled") ?: false, it.stringOrNull("content"))
        } ?: RemoteConfiguration.FallbackMessage(false, null),
        transcriptConfiguration = TranscriptConfiguration(
            json.objOrNull("transcript")?.booleanOrNull("allowTranscriptDownload") ?: false,
        ),
    )

    /**
     * Builds a ChoiceListField only when the type is ChoiceList and a choiceListId is present. For
     * example, type "ChoiceList" with no id gives a plain PreChatField of type ChoiceList.
     */
    private fun decodeField(json: JsonMap): PreChatField {
        // The display label falls back to the field's name when labels or its display value is
        // missing.
        val labels = PreChatLabels(json.objOrNull("labels")?.stringOrNull("display") ?: json.string("name"))
        // A missing or unknown type falls back to Text through PreChatFieldType.enumValueOf.
        val type = PreChatFieldType.enumValueOf(json.stringOrNull("type"))
        val choiceListId = json.stringOrNull("choiceListId")
        return if (type == PreChatFieldType.ChoiceList && choiceListId != null) {
            // Its choiceList starts as an empty list under choiceListId. The decoded
            // choiceListConfiguration values are not joined to it in this method, and maxLength is
            // not read because ChoiceListField passes 0.
            ChoiceListField(
                name = json.string("name"),
                order = json.intOrNull("order") ?: 0,
                labels = labels,
                choiceListId = choiceListId,
                required = json.booleanOrNull("required") ?: false,
            )
        } else {
            // hidden, isEditable and userInput are not read from JSON and keep their defaults,
            // including for entries of hiddenFormFields, which go through this same method.
            PreChatField(
                name = json.string("name"),
                order = json.intOrNull("order") ?: 0,
                type = type,
                labels = labels,
                required = json.booleanOrNull("required") ?: false,
                maxLength = json.intOrNull("maxLength") ?: 0,
            )
        }
    }

    /**
     * One instance is shared by Message and all its subtypes, with reading and writing both done
     * by EntryJson.
     */
    private val messageAdapter = MapAdapter<Message>(
        { EntryJson.decodeMessage(it) },
        { EntryJson.encodeMessage(it) },
    )

    /**
     * Tried by Moshi for each type it needs. Returning null lets Moshi fall back to its other
     * factories and built-in adapters.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A qualifier annotation on the requested type makes this factory decline.
        if (annotations.isNotEmpty()) return null
        // Parameterized types such as List<Message> are not Class instances and return null here,
        // so Moshi builds those from the element adapter.
        val raw = type as? Class<*> ?: return null
        // The exact-class lookup runs first, so a class in the map never reaches the Message
        // check.
        adapters[raw]?.let { return it }
        // isAssignableFrom matches Message itself and every class that implements or extends it.
        if (Message::class.java.isAssignableFrom(raw)) return messageAdapter
        return null
    }

    private companion object {
        /**
         * With a null decode, fromJson throws on any non-null JSON.
         */
        fun <T> writeOnly(encode: (T) -> Map<String, Any?>): JsonAdapter<T> = MapAdapter(null, encode)
        /**
         * With a null encode, toJson throws on any non-null value.
         */
        fun <T> readOnly(decode: (JsonMap) -> T): JsonAdapter<T> = MapAdapter(decode, null)
    }
}
