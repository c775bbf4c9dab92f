/*
 * Builds and holds the SDK's services, stores and repositories for one context and ChatConfig.
 * Each one is created lazily on first access, so declaration order does not matter and only what
 * callers touch gets built. Dependencies resolve through other lazy fields: the REST and
 * server-sent-events services pull in authorization, which pulls in the install record and the
 * database-backed auth store. Instances come from the companion DeviceLoader.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import chat.sdk.ChatConfig
import com.salesforce.android.smi.common.internal.util.DeviceLoader
import com.salesforce.android.smi.common.internal.util.NetworkStateManager
import com.salesforce.android.smi.core.internal.data.remote.ServerSentEventsManager
import com.salesforce.android.smi.core.internal.data.repository.ConversationEntryRepository
import com.salesforce.android.smi.core.internal.data.repository.ConversationRepository
import com.salesforce.android.smi.core.internal.data.repository.FileRepository
import com.salesforce.android.smi.database.Initializable
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.model.Device
import com.salesforce.android.smi.network.data.model.Install
import com.salesforce.android.smi.remote.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.remote.internal.api.config.RemoteConfigService
import com.salesforce.android.smi.remote.internal.api.rest.RestService
import events.CoreEvent

internal class ServiceLocator private constructor(pair: Pair<Context, ChatConfig>) {
    /**
     * The application context is kept rather than the caller's, so the locator does not hold on to
     * a short-lived context such as an Activity.
     */
    private val appContext: Context = pair.first.applicationContext

    private val configuration: ChatConfig = pair.second

    private val install by lazy { Install.load(appContext) }

    val eventDispatcher by lazy { EventDispatcher2.load(Unit) }

    val networkStateManager by lazy { NetworkStateManager(appContext) }

    val remoteConfigService by lazy {
        RemoteConfigService.create(
            configuration.serviceAPI,
            configuration.organizationId,
            configuration.developerName,
            configuration.remoteLocaleMap
        )
    }

    /**
     * Shares the REST service's base URL and HTTP client, so first access also builds restService
     * and authorizationService.
     */
    val serverSentEventsManager by lazy {
        ServerSentEventsManager(
            baseUrl = restService.baseUrl(),
            httpClient = restService.httpClient,
            authorizationService = authorizationService
        )
    }

    /**
     * Passes no auth header name; requests are tied to authorizationService, which is created
     * first if needed.
     */
    val restService by lazy {
        RestService.create(
            serviceAPI = configuration.serviceAPI,
            authHeaderName = null,
            developerName = configuration.developerName,
            authorizationService = authorizationService,
            remoteLocaleMap = configuration.remoteLocaleMap,
            device = Device.get(appContext)
        )
    }

    val authorizationService by lazy {
        AuthorizationService.create(
            configuration.serviceAPI,
            configuration.organizationId,
            configuration.developerName,
            configuration.isUserVerificationRequired,
            install,
            authStore
        )
    }

    /**
     * Created once per locator; the listener reads eventDispatcher only when an error arrives, so
     * opening storage does not by itself build the dispatcher.
     */
    private val databaseFactory by lazy {
        val factory = Initializable.createStorage(appContext)
        // Database errors are forwarded to the event dispatcher
        factory.registerListener { message, exception ->
            eventDispatcher.dispatch(CoreEvent.Error(message, exception))
        }
        factory
    }

    /**
     * Conversation storage is scoped by the organization ID and developer name from the
     * configuration.
     */
    private val organizationDatabase by lazy {
        databaseFactory.getConversationStorage(
            organizationId = configuration.organizationId,
            developerName = configuration.developerName
        )
    }

    private val authStore by lazy {
        databaseFactory.authStore
    }

    private val conversationEntryStore by lazy {
        organizationDatabase.getEntryStore()
    }

    private val conversationDatabase by lazy {
        organizationDatabase.getConversationStore()
    }

    val conversationRepository by lazy { ConversationRepository.create(restService, conversationDatabase) }

    val conversationEntryRepository by lazy { ConversationEntryRepository.create(restService, fileRepository, conversationEntryStore) }

    /**
     * Used only by conversationEntryRepository, which builds it on first access.
     */
    private val fileRepository by lazy {
        FileRepository.create(appContext, restService)
    }

    /**
     * The destroy step ignores the locator itself: it closes the CoreDatabase only if peek returns
     * one, then clears it.
     */
    companion object : DeviceLoader<Pair<Context, ChatConfig>, ServiceLocator>(
        create = ::ServiceLocator,
        destroy = { CoreDatabase.peek()?.close(); CoreDatabase.clear() }
    )
}
