package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.Context
import android.net.Uri
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.DeviceLoader
import com.salesforce.android.smi.common.internal.util.Throttle
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.InputStream
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each send path goes through its own Throttle with a delay of 100, and instances are built only
 * through the companion loader.
 */
internal class ThrottledConversationClient private constructor(
    private val conversationService: ConversationRepository2,
) {

    private val sendReplyThrottle: Throttle<OptionItem, Result<ConversationEntry>> =
        Throttle(delayTime = 100) { optionItem ->
            conversationService.selectOption(optionItem)
        }
    private val sendMessageThrottle: Throttle<String, Result<ConversationEntry>> =
        Throttle(delayTime = 100) { message ->
            conversationService.sendText(message)
        }
    private val sendFormThrottle: Throttle<Message.FormMessage, Result<ConversationEntry>> =
        Throttle(delayTime = 100) { form ->
            conversationService.submitForm(form)
        }
    private val retrieveTranscriptThrottle: Throttle<Unit, Result<InputStream>> =
        Throttle(delayTime = 100) {
            conversationService.retrieveTranscript()
        }
    private val sendAttachmentsThrottle: Throttle<Triple<Context, List<Uri>, String>, Result<List<Result<ConversationEntry>>>> =
        Throttle(delayTime = 100) { triple ->
            val attachments = withContext(Dispatchers.Main) {
                // Attachments upload concurrently, each in its own async call. An empty list gives
                // Success with an empty list.
                triple.second.map { uri -> async { sendAttachment(triple.first, uri, triple.third) } }.awaitAll()
            }
            // The outer result is always Success, and the failure of each attachment sits in its
            // own inner Result.
            Result.Success(attachments)
        }

    private val retryEntryThrottle: Throttle<Pair<ConversationEntry, RemoteConfiguration?>, Result<ConversationEntry>> =
        Throttle(delayTime = 100) { pair ->
            val entry = pair.first
            val config = pair.second
            // With a configuration the entry is sent through sendEntryWithConfig. Without one it
            // is sent through sendEntry.
            config?.let { conversationService.sendEntryWithConfig(entry, config) }
                ?: conversationService.sendEntry(entry)
        }

    /**
     * The suspend method call that will return the conversation transcript.
     *
     * @return [Result] with an [InputStream] of the transcript.
     */
    suspend fun retrieveTranscript() = retrieveTranscriptThrottle(Unit)

    /**
     * A method call to retry a failed [ConversationEntry].
     *
     * @param entry [ConversationEntry] to retry.
     * @param remoteConfiguration [RemoteConfiguration] used for the retry when given; without it the entry is sent again.
     * @return [Result] if the operation is successful or not.
     */
    suspend fun retryEntry(
        entry: ConversationEntry,
        remoteConfiguration: RemoteConfiguration? = null,
    ) = retryEntryThrottle(entry to remoteConfiguration)

    /**
     * A method call to send attachments, each one in its own request.
     *
     * @param context used to copy each [Uri] to a file.
     * @param uris to be sent.
     * @param text sent along with each attachment.
     * @return [Result] holding the [Result] of every attachment.
     */
    suspend fun sendAttachments(
        context: Context,
        uris: List<Uri>,
        text: String,
    ) = sendAttachmentsThrottle(Triple(context, uris, text))

    /**
     * A method call to send form values through [Message].
     *
     * @param message with [Message.FormMessage].
     * @return [Result] which is a [ConversationEntry] on [Result.Success] or [Exception] on [Result.Error].
     */
    suspend fun sendForm(message: Message.FormMessage) = sendFormThrottle(message)

    /**
     * A method call to send a [String] message.
     *
     * @param message to be sent.
     * @return [Result] if the operation is successful or not.
     */
    suspend fun sendMessage(message: String) = sendMessageThrottle(message)

    /**
     * A method call to send a reply [OptionItem].
     *
     * @param optionItem to be sent.
     * @return [Result] if the operation is successful or not.
     */
    suspend fun sendReply(optionItem: OptionItem) = sendReplyThrottle(optionItem)

    /**
     * A null uri, a failed copy or a null upload result becomes an Error instead of throwing. One
     * bad attachment then cannot fail awaitAll for the rest.
     */
    private suspend fun sendAttachment(context: Context, uri: Uri?, message: String) =
        withContext(Dispatchers.IO) {
            val file = uri?.let { context.copyUriToFile(it) }
                ?: return@withContext Result.Error(Exception("File not found"))
            conversationService.uploadAttachment(file, message)
                ?: Result.Error(Exception("File not found"))
        }

    /**
     * The constructor is private, so the companion's DeviceLoader is the only way to create an
     * instance from a ConversationRepository2.
     */
    companion object : DeviceLoader<ConversationRepository2, ThrottledConversationClient>({
        ThrottledConversationClient(it)
    })
}
