/*
 * Manages a chat session around one current conversation UUID, which is persisted through a
 * ConversationStore. openChat may adopt an ID given by the caller. It then authenticates in a
 * background coroutine, builds a client through the session factory and, under a mutex, installs
 * that client, mirrors its state flow into sessionState and opens it. endChat takes the same
 * mutex, switches to a new random ID, stops mirroring, publishes Ended and ends the remote
 * session. Errors in the event stream start endChat asynchronously.
 */
package chat.salesforce

import android.content.Context
import app.user.User
import app.chat.ServiceRegistry
import app.chat.ChatSessionCache
import app.chat.SessionFactory
import app.config3.AppDomain2 as AppDomain
import chat.auth.AuthenticationRequest
import chat.auth.AuthenticationResult
import chat.auth.toAuthenticationResult
import chat.client.ChatSessionApi
import flow.ChatSessionState
import chat.model.DefaultStateFlowProvider
import chat.model.StateFlowProvider
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import com.cylanix.libs.salesforcelibrary.SalesforceConfig
import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger
import java.util.UUID
import java.util.concurrent.CancellationException

class SalesforceChatManager(
  private val config: SalesforceConfig,
  private val dependencies: ServiceRegistry,
  private val conversationRepository: ConversationStore,
  private val messagingClientFactory: SessionFactory = ChatSessionCache(),
  private val productInfoUseCase: ProductInfoSource = ProductInfoFactory(),
  private val overriddenSdkProductProvider: () -> String? = { null },
  private val stateFlowProvider: StateFlowProvider = DefaultStateFlowProvider(),
  private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
): ChatManager {

  // It is read without the lock by getChatState and startStateCollection, and written inside the
  // openChat coroutine.
  @Volatile
  private var client: ChatSessionApi? = null
  // It is written by the collection job and by endChat, and its current status is passed to
  // createSession.
  private val sessionState = MutableStateFlow(ChatSessionState())
  private var sessionStateJob: Job? = null
  // Guards client setup in openChat against teardown in endChat.
  private val lock = Mutex()
  // Reading the store at construction returns a stored ID, or it creates and saves a new one.
  @Volatile
  private var currentConversationId: UUID = conversationRepository.getConversationId()

  override fun getChatState(): EventStream {
    // NoOpEventStream is returned until the openChat coroutine has installed a client, and each
    // call wraps the core client in a new stream.
    val coreClient = client?.coreClient ?: return NoOpEventStream
    return SalesforceEventStream(coreClient) { error ->
      handleEventStreamError(error)
    }
  }

  override fun getStateFlow(): StateFlow<ChatSessionState> {
    return sessionState.asStateFlow()
  }
  override suspend fun endChat() {
    Logger.info("Ending chat for conversationId=%s", getConversationId())
    lock.withLock {
      // The ID changes first, so an openChat coroutine that is still creating a client sees a
      // mismatch and discards that client.
      currentConversationId = UUID.randomUUID()
      Logger.debug("currentConversationId updated: %s", currentConversationId)
      conversationRepository.saveConversationId(getConversationId())
      Logger.info("Generate a next Session conversationId=%s", getConversationId())
      Logger.debug("Cancel sessionStateCollectionJob")
      sessionStateJob?.cancel()
      sessionStateJob = null
      Logger.debug("MessagingSessionState updated: status=Ended")
      sessionState.value = ChatSessionState(status = ChatSessionStatus.Ended)
      Logger.debug("Call conversationClient.endSession() ")
      try {
        // With no client, this return leaves withLock, which releases the mutex, and Ended has
        // already been published.
        val conversationClient = client?.conversationClient ?: return
        conversationClient.endSession()
      } catch (exception: CancellationException) {
        throw exception
      } catch (exception: Exception) {
        Logger.error(exception, "endSession() failed during endChat; continuing cleanup")
      }
    }
  }

  // Returns null when unauthenticated or when the user lookup yields null, and the when expression
  // needs a branch for every AuthenticationStatus value.
  private suspend fun authenticate(appDomain: AppDomain): AuthenticationResult? {
    val status = dependencies.account.getAuthenticationStatusAsync(appDomain).await()
    val user: User? = when (status) {
      AuthenticationStatus.AUTHENTICATED -> dependencies.account.getUserAsync(appDomain = appDomain).await()
      AuthenticationStatus.UNAUTHENTICATED -> return null
    }
    return user?.toAuthenticationResult()
  }
  // Any earlier job is cancelled so only one collector writes sessionState. Ended values are
  // filtered out, leaving endChat to set Ended, and an error is logged and stops collection.
  private fun startStateCollection() {
    val conversationClient = client?.conversationClient ?: return
    sessionStateJob?.cancel()
    Logger.debug("Starting state collection for conversationId=%s", conversationClient.getConversationId())
    sessionStateJob = stateFlowProvider
      .stateFlow(conversationClient)
      .onEach { Logger.debug("ConversationEventStream next=${it::class.simpleName}") }
      .filter { it.status != ChatSessionStatus.Ended }
      .onEach { sessionState.value = it }
      .catch { exception -> Logger.error(exception, "Error collecting events") }
      .launchIn(coroutineScope)
  }

  // endChat suspends, so it is launched here because this callback cannot suspend.
  private fun handleEventStreamError(exception: Throwable) {
    Logger.warn(exception, "Chat session ended due to event stream error")
    coroutineScope.launch {
      endChat()
    }
  }

  fun getConversationId(): UUID = currentConversationId

  override fun openChat(conversationIdValue: String?) {
    val context = dependencies.config.context
      ?: throw IllegalArgumentException("CoreConfig context is not set")

    if (conversationIdValue != null) {
      // A malformed string throws IllegalArgumentException here, before any state changes.
      this.currentConversationId = UUID.fromString(conversationIdValue)
      Logger.debug("currentConversationId updated: %s", currentConversationId)
      conversationRepository.saveConversationId(getConversationId())
      Logger.debug("Using provided conversationId=%s", getConversationId())
    } else {
      Logger.debug("Using existing conversationId=%s", getConversationId())
    }
    // Client creation waits for authentication, so it runs in a coroutine.
    coroutineScope.launch {
      // The ID is captured before the suspending createClient. For example, if endChat switches it
      // from A to B in the meantime, the check below fails and the new client is never opened.
      val conversationId = getConversationId()
      val newClient = createClient(context)
      // A client created for a conversation that has since ended or changed is not used.
      lock.withLock {
        if (conversationId != getConversationId()) return@launch
        client = newClient
        // This must come after the assignment, because startStateCollection reads client.
        startStateCollection()
        newClient.open(context)
      }
    }
  }

  private suspend fun createClient(context: Context): ChatSessionApi {
    Logger.info("Creating client for conversationId=%s", getConversationId())
    val appDomain = dependencies.config.getConfig()?.appDomain
      ?: throw IllegalArgumentException("AppDomain is not configured")
    val environment = dependencies.config.getConfig()?.environment
    val baseProductInfo = productInfoUseCase
      .create(appDomain, environment, config.developerName)
    // The override replaces only the product field of the base info.
    val productInfo = overriddenSdkProductProvider()?.let { sdkProduct ->
      baseProductInfo.copy(product = sdkProduct)
    } ?: baseProductInfo
    val authenticationResult = authenticate(appDomain)
    return messagingClientFactory.createSession(
      context,
      AuthenticationRequest(config, authenticationResult, productInfo),
      getConversationId(),
      sessionState.value.status
    )
  }
}
