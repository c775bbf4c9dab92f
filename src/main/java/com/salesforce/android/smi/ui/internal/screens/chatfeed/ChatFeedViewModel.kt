package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chatentry.ConversationEntry2.MessageConversationEntry
import chatentry.ConversationEntry2.OtherConversationEntry
import app.messaging.ChatItem
import chat.sdk.ChatClient
import chat.sdk.ConversationRepository2
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.common.domain.PagingItems
import com.salesforce.android.smi.ui.internal.common.domain.extensions.conversationEntriesPagingData
import com.salesforce.android.smi.ui.internal.common.domain.extensions.currentTimeMillis
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hasHiddenFieldsOnly
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isWithinBusinessHours
import com.salesforce.android.smi.ui.internal.common.domain.extensions.mutableStateIn
import com.salesforce.android.smi.ui.internal.common.domain.extensions.networkIndicator
import com.salesforce.android.smi.ui.internal.common.domain.extensions.progressIndicatorFlow
import com.salesforce.android.smi.ui.internal.common.domain.extensions.remoteConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.extensions.throttledConversationClient
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toChatItem
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toMessage
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toMessageFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toUnreadIndicator
import com.salesforce.android.smi.ui.internal.common.domain.extensions.unreadMessageCount
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.DorveNo.DorveNoMode
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState
import com.salesforce.android.smi.ui.internal.screens.form.HandleMenuActionDelegatedUseCase
import com.salesforce.android.smi.ui.internal.screens.options.SharedChatViewModel
import com.salesforce.android.smi.ui.internal.screens.dorveno.DorveNoRouteShared
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for the main chat feed screen.
 * Manages chat entries, remote configuration, pre-chat state, network status,
 * and handles various user actions like sending messages or submitting forms.
 */
@Suppress("LongParameterList")
internal class ChatFeedViewModel(
    globalState: SMIGlobalState,
    private val coreClient: ChatClient = globalState.coreClient,
    private val conversationClient: ConversationRepository2 = globalState.conversationClient,
    private val onNavigate: (ChatFeedDestination) -> Unit = globalState::navigate,
    chatFeedStateManager: ChatFeedStateManager = ChatFeedStateManager(),
) : ViewModel(),
    DorveNoRouteShared,
    HandleMenuActionDelegatedUseCase,
    AttachmentViewerState,
    SharedChatViewModel {
    companion object {
        private val LOGGER_NAME = ChatFeedViewModel::class.java.name
    }

    private val logger = Logger.getLogger(LOGGER_NAME)
    override val repository get() = conversationClient
    override val coroutineScope get() = viewModelScope
    private val dorveNoEnabled = globalState.uiConfiguration.createConversationOnSubmit

    private val conversationFlow =
        conversationClient.statusStream()
    /**
     * Captured once when the view model is built, and used as the reference time for the
     * business-hours check.
     */
    val conversationStartTime =
        conversationClient.currentTimeMillis()

    /**
     * This is writable so that `updateRemoteConfiguration` can replace the result after a
     * reconnect.
     */
    private val remoteConfigState =
        coreClient.remoteConfiguration()
            .mutableStateIn(viewModelScope, Result.Loading)

    /**
     * Flow of the remote configuration, which determines pre-chat settings.
     */
    override val remoteConfiguration: StateFlow<Result<RemoteConfiguration>> =
        remoteConfigState
            .stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)

    private val dorveNoSubmissionState =
        MutableStateFlow<DorveNoRouteShared.DorveNoSubmissionStatus>(
            DorveNoRouteShared.DorveNoSubmissionStatus.Unsubmitted,
        )

    /**
     * Contextual status of the pre-chat submission.
     */
    val dorveNoStatus = dorveNoSubmissionState.asStateFlow()

    /**
     * Configurations whose fallback is disabled or has no content emit nothing here. The state
     * therefore keeps its previous value, starting from null, rather than being cleared by them.
     */
    private val fallbackContentState: MutableStateFlow<String?> =
        remoteConfiguration
            .filterIsInstance<Result.Success<RemoteConfiguration>>()
            .map { it.data.fallbackMessage }
            .filter { fallbackMessage ->
                fallbackMessage.isEnabled && fallbackMessage.content != null
            }
            .map { it.content }
            .mutableStateIn(viewModelScope, null)

    /**
     * Stream of the fallback message content to display (if enabled).
     */
    val fallbackContent = fallbackContentState.asStateFlow()

    /**
     * Stream of the current conversation.
     */
    override val conversation =
        conversationFlow
            .stateIn(viewModelScope, SharingStarted.Eagerly, Result.Loading)

    private val pagingItemsState = MutableStateFlow(PagingItems())

    /**
     * Stream of the currently loaded paging items.
     */
    override val pagingItems = pagingItemsState.asStateFlow()

    val networkIndicatorState =
        coreClient.networkIndicator(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.Eagerly, NetworkIndicatorManager.NetworkIndicatorState.None)

    /**
     * The value starts as true, so the feed is treated as online until the first business-hours
     * result arrives.
     */
    val onlineState =
        coreClient.isWithinBusinessHours(conversationStartTime)
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val progressIndicator = conversationClient
        .progressIndicatorFlow(viewModelScope)
        .combine(pagingItems) { typingIndicator, pagingItems ->
            val lastMessage = pagingItems.items?.firstOrNull()
            // Swap in the unread indicator when the newest message is not read
            // and is newer than the typing indicator
            if (lastMessage is MessageConversationEntry && !lastMessage.isRead &&
                lastMessage.timestamp > typingIndicator.timestamp
            ) {
                // If no unread indicator can be derived, the code falls through to the typing
                // indicator unchanged.
                typingIndicator.toUnreadIndicator()?.let { unreadIndicator ->
                    return@combine unreadIndicator
                }
            }
            typingIndicator
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Paging flow of the conversation entries.
     */
    val entries = conversationClient.conversationEntriesPagingData(conversation)

    /**
     * While the conversation is loading or failed, the count reads 0.
     */
    val unreadCount = conversationFlow
        .map { it.data?.unreadMessageCount ?: 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Stream of attachment assets from the loaded portion of the paging stream, newest first.
     */
    override val attachments: Flow<List<FileAsset>> =
        pagingItems.map {
            // Entries without an attachments format are dropped, and the assets of newer entries
            // come first. When no items are loaded the result is an empty list.
            it.items?.items
                ?.filterIsInstance<MessageConversationEntry>()
                ?.sortedByDescending { entry -> entry.timestamp }
                ?.mapNotNull { ((it.toMessageFormat() as? StaticContentFormat.AttachmentsFormat)?.attachments) }
                ?.flatten()
                ?: emptyList()
        }

    /**
     * Stream of the current state of the chat feed, starting from Loading.
     */
    val loadingStateResult: StateFlow<ChatState> =
        chatFeedStateManager.buildChatStateFlow(
            remoteConfigurationFlow = remoteConfiguration,
            fallbackContentFlow = fallbackContent,
            conversationFlow = conversation,
            dorveNoSubmissionFlow = dorveNoStatus,
            pagingItemsFlow = pagingItems,
            executeLoadingAction = ::executeLoadingAction,
        ).stateIn(viewModelScope, SharingStarted.Eagerly, ChatState.Loading)

    private val lastEntryState = MutableStateFlow<ChatItem?>(null)

    // Tracks the most recently updated/created item
    /**
     * Stream of the most recently updated [ChatItem].
     */
    val lastEntryFlow = lastEntryState.asStateFlow()

    override suspend fun loadConversation() = conversationClient.fetchLatest()

    /**
     * Clears the currently displayed fallback message content.
     */
    fun clearFallbackContent() {
        fallbackContentState.value = null
    }

    /**
     * Executes initialization or retry logic based on the current [ChatState].
     *
     * @param initialState The chat state to execute logic for.
     */
    @Suppress("LongMethod")
    suspend fun executeLoadingAction(initialState: ChatState) {
        logger.log(Level.INFO, "ExecuteLoadingAction for state: ${initialState.name}")

        when (initialState) {
            ChatState.DorveNo -> {
                onNavigate(ChatFeedDestination.DorveNo(DorveNoMode.ConversationStart))
            }

            // Configuration happens only once the remote configuration has loaded successfully;
            // otherwise this state does nothing.
            ChatState.DorveNoSubmitted -> {
                (remoteConfiguration.value as? Result.Success<RemoteConfiguration>)
                    ?.data
                    ?.let { remoteConfig ->
                        conversationClient.configure(remoteConfig, dorveNoEnabled && pagingItems.value.isEmpty())
                    }
            }

            ChatState.MidSessionDorveNoSubmitted -> {
                (remoteConfiguration.value as? Result.Success<RemoteConfiguration>)
                    ?.data
                    ?.let { remoteConfig ->
                        pagingItems.value.lastMessage
                            ?.let { conversationEntry ->
                                conversationClient.sendEntryWithConfig(
                                    conversationEntry,
                                    remoteConfig,
                                )
                            }
                    }?.apply {
                        // The suffix is empty unless the result is an error. An error whose
                        // message is "timeout" logs as "Error<ConversationEntry>: timeout".
                        val errorSuffix =
                            "${(this as? Result.Error)?.let { ": ${it.exception.message}" } ?: ""}"
                        logger.log(
                            Level.INFO,
                            "${this::class.java.simpleName}<${ConversationEntry::class.java.simpleName}>$errorSuffix",
                        )
                    }
            }

            // The configuration is fetched again and written into the state behind
            // `remoteConfiguration`, so the chat state flow sees the new result.
            ChatState.MidSessionDorveNoRequired -> {
                updateRemoteConfiguration()
            }

            // Setting Unsubmitted here lets a later Submitted be emitted as a change, since a
            // StateFlow does not emit when it is assigned a value equal to its current one.
            ChatState.ChatFeed -> {
                updateSubmissionStatus(DorveNoRouteShared.DorveNoSubmissionStatus.Unsubmitted)
            }

            else -> Unit
        }
        logger.log(Level.INFO, "ExecuteLoadingAction complete for state: ${initialState.name}")
    }

    private fun updateRemoteConfiguration() =
        viewModelScope.launch {
            remoteConfigState.value = coreClient.retrieveRemoteConfiguration()
        }

    private fun updateLastEntry(result: Result<ConversationEntry>) =
        result.data?.let { entry ->
            val currentItemTimestamp = lastEntryState.value?.timestamp
            // The incoming entry replaces the tracked item only when it is strictly newer. For
            // example, with 1000 held, 1000 is ignored and 1001 replaces it. When nothing is held
            // yet, any entry is taken.
            if (currentItemTimestamp == null || entry.timestamp > currentItemTimestamp) {
                lastEntryState.value = entry.toChatItem()
            }
        }

    /**
     * Failed results are ignored and only the newest successful entry is offered to
     * `updateLastEntry`. A null, empty or all-failed list leaves the tracked item unchanged.
     */
    private fun updateLastEntryFromList(result: List<Result<ConversationEntry>>?) =
        result
            ?.filterIsInstance<Result.Success<ConversationEntry>>()
            ?.maxByOrNull { it.data.timestamp }
            ?.let(::updateLastEntry)

    /**
     * Handles the user initiating a mid-session chat.
     * If only hidden pre-chat fields are configured, the pre-chat is marked as submitted.
     * Otherwise, it navigates to the Pre-chat Screen.
     */
    fun startMidSession() {
        // This is null while the configuration is loading or has failed.
        val isOnlyHiddenDorveNoEnabled = remoteConfiguration.value.data?.hasHiddenFieldsOnly()

        logger.log(Level.INFO, "onMidSessionStart - isOnlyHiddenDorveNoEnabled: $isOnlyHiddenDorveNoEnabled")
        // Only a definite `true` marks the status as Submitted without navigating. A null result
        // (configuration not loaded as a success) or `false` opens the pre-chat screen.
        if (isOnlyHiddenDorveNoEnabled == true) {
            updateSubmissionStatus(DorveNoRouteShared.DorveNoSubmissionStatus.Submitted)
        } else {
            onNavigate(ChatFeedDestination.DorveNo(DorveNoMode.SessionStart))
        }
    }

    /**
     * Marks a message entry as read.
     * Only processes message entries that aren't local or already read.
     *
     * @param entry The entry to mark as read.
     */
    fun readEntry(entry: ChatItem.ConversationEntryWrapper) {
        // Only unread message payloads from a remote sender are marked as read. Local entries,
        // already-read entries and other entry types are left alone.
        if ((entry is MessageConversationEntry || entry is OtherConversationEntry) &&
            entry.status != ConversationEntryStatus.Read &&
            !entry.sender.isLocal &&
            entry.payload is EntryPayload.MessagePayload
        ) {
            viewModelScope.launch {
                conversationClient.markAsRead(entry)
            }
            logger.log(Level.INFO, "Read Entry: ${entry.entryId} - ${entry.entryType}")
        }
    }

    /**
     * Sets the current submission status for the Pre-Chat (or Mid-Session Pre-Chat) form.
     *
     * @param status The status to set.
     */
    override fun updateSubmissionStatus(status: DorveNoRouteShared.DorveNoSubmissionStatus) {
        dorveNoSubmissionState.value = status
    }

    /**
     * Attempts to resend a previously failed chat entry.
     *
     * @param entry The entry that failed to send.
     * @param includeRemoteConfiguration Whether to resend the entry together with the current remote configuration.
     */
    fun retryEntry(
        entry: ChatItem,
        includeRemoteConfiguration: Boolean,
    ) = viewModelScope.launch {
        (entry as? MessageConversationEntry)
            ?.let { entryWrapper ->
                (
                    if (includeRemoteConfiguration) {
                        // With no configuration loaded the retry is skipped entirely. The result
                        // is null, the tracked last entry stays unchanged, and the log line still
                        // runs.
                        remoteConfiguration.value.data?.let {
                            conversationClient.throttledConversationClient()
                                .retryEntry(entryWrapper, it)
                        }
                    } else {
                        conversationClient.throttledConversationClient().retryEntry(entryWrapper)
                    }
                )?.let(::updateLastEntry)
            }
        // This log line runs inside the coroutine, after the retry call has returned.
        logger.log(Level.INFO, "Retry Entry: $entry")
    }

    /**
     * Sends one or more attachments to the agent.
     * Includes the text message with the attachment if only one attachment is selected,
     * otherwise sends the text message separately.
     *
     * @param context Context passed to the conversation client.
     * @param attachmentList List of attachment URIs.
     * @param message Optional text message to send alongside the attachment(s).
     */
    fun sendAttachments(
        context: Context,
        attachmentList: List<Uri>,
        message: String?,
    ) {
        // With exactly one attachment the text travels with it. Otherwise `null` is passed on and
        // `also` hands the text to `sendMessage`, which launches its own coroutine, so this code
        // sets no order between the text and the attachments. An empty list also takes this
        // branch.
        val attachmentMessage = if (attachmentList.size == 1) message else null.also { message?.let(::sendMessage) }
        viewModelScope.launch {
            val conversationClient = conversationClient.throttledConversationClient()
            val result = conversationClient.sendAttachments(context, attachmentList, attachmentMessage.orEmpty())
            updateLastEntryFromList(result.data)
        }
        logger.log(Level.INFO, "Send Attachments: $attachmentList")
    }

    /**
     * Sends a plain text message to the agent.
     *
     * @param message The message content.
     */
    fun sendMessage(message: String): Job {
        val job =
            viewModelScope.launch {
                // Blank text sends nothing, but the returned job and the log line below still
                // exist.
                if (message.isNotBlank()) {
                    val conversationClient = conversationClient.throttledConversationClient()
                    val result = conversationClient.sendMessage(message)
                    updateLastEntry(result)
                }
            }
        // This line runs right after launching, before the send completes.
        logger.log(Level.INFO, "Send Message: $message")
        return job
    }

    /**
     * Notifies the conversation that the user is typing.
     */
    fun sendTypingEvent() =
        viewModelScope.launch {
            conversationClient.sendTypingEvent()
        }

    /**
     * Starts the core client stream in the view model scope.
     */
    fun startStream() {
        coreClient.startEventStream(viewModelScope)
        logger.log(Level.INFO, "Start Stream")
    }

    /**
     * Stops the core client stream.
     */
    fun stopStream() {
        coreClient.stop()
        logger.log(Level.INFO, "Stop Stream")
    }

    /**
     * New paging items drive the progress indicator, the attachment list, the chat state and
     * `findEntry`.
     */
    fun setPagingItems(pagingItems: PagingItems) {
        pagingItemsState.value = pagingItems
    }

    /**
     * Submits a completed Form Message response from the user.
     *
     * @param entry The wrapper containing the completed form.
     */
    override fun submitForm(entry: ChatItem) =
        (entry as? ChatItem.ConversationEntryWrapper)?.toMessage()
            ?.let { it as? Message.FormMessage }
            ?.let {
                // Entries that are not form messages produce no job, and the method returns null.
                viewModelScope.launch {
                    val conversationClient = conversationClient.throttledConversationClient()
                    conversationClient.sendForm(it)
                }
            }

    /**
     * Sends the selected [OptionItem] as a reply.
     *
     * @param optionItem The selected item details.
     */
    override fun sendReply(optionItem: OptionItem) {
        viewModelScope.launch {
            val conversationClient = conversationClient.throttledConversationClient()
            val result = conversationClient.sendReply(optionItem)
            updateLastEntry(result)
        }
    }

    /**
     * Retrieves a [ChatItem] wrapper from the currently loaded paging items by its ID.
     *
     * @param entryId The unique ID of the entry.
     */
    override fun findEntry(entryId: String) = pagingItems.value.find(entryId)
}
