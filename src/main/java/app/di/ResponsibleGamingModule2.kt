/*
 * Wires the responsible gaming manager and its collaborators as lazily created singletons that
 * share one CoreIoC instance from the service locator and one logger. Nothing is built until
 * gamingManager is first read. That read builds the presenter, both use cases and, through them,
 * the API provider, whose HTTP client is built only when the provider asks for it. Because every
 * property is lazy, declaration order does not matter, which is why httpClient can use
 * sessionInterceptor declared below it.
 */
package app.di

import android.content.Context
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import logging.LoggerFacade
import app.alrador.AlraDorStore
import com.cylanix.libs.responsiblegaming.ResponsibleGaming
import com.cylanix.libs.responsiblegaming.utils.ResourceStringProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ResponsibleGamingModule2 {

    private val dataSource: CoreIoC by lazy {
        ServiceLocator.getInstance()
    }

    private val helper: ResourceStringProvider by lazy {
        com.cylanix.libs.responsiblegaming.utils.DefaultDurationFormatter()
    }

    private val authInterceptor by lazy {
        com.cylanix.libs.responsiblegaming.network.AuthInterceptor(dataSource)
    }

    private val headerInterceptor by lazy {
        com.cylanix.libs.responsiblegaming.network.IdentityHeaderInterceptor(dataSource)
    }

    // Every access creates a new scope.
    private val coroutineScope: CoroutineScope
        get() = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))

    private val httpClient by lazy {
        val builder =  okhttp3.OkHttpClient.Builder()
            // OkHttp runs application interceptors in the order they are added, so the identity
            // headers and auth are applied before the logging interceptor sees the request.
            builder.addInterceptor(headerInterceptor)
            builder.addInterceptor(authInterceptor)
            builder.addInterceptor(sessionInterceptor)
        builder.build()
    }

    private val sessionInterceptor by lazy {
        com.cylanix.libs.responsiblegaming.network.LoggingInterceptor(sessionStore)
    }

    private val apiClient by lazy {
        // The client is passed as a lambda, so it is only built the first time the provider asks
        // for it.
        com.cylanix.libs.responsiblegaming.network.CoreApiIdentitiesProvider(dataSource) { httpClient }
    }

    /**
     * Formats each tag and message as "%s: %s", so tag "Net" with message "ok" is passed to
     * Logger.d as "Net: ok".
     */
    private val sessionStore by lazy { LoggerFacade { tag, message -> logging.Logger.d("%s: %s", tag, message) } }

    private val repository by lazy { AlraDorStore(dataSource, sessionStore) }

    private val alraDorUseCase: com.cylanix.libs.responsiblegaming.alrador.AlraDorUseCase by lazy {
        com.cylanix.libs.responsiblegaming.alrador.AlraDorUseCase(dataSource, presenter, coroutineScope, apiClient, repository, sessionStore)
    }

    private val galveTorUseCase : com.cylanix.libs.responsiblegaming.galveTor.GalveTorUseCase by lazy {
        com.cylanix.libs.responsiblegaming.galveTor.GalveTorUseCase(
            dataSource,
            com.cylanix.libs.responsiblegaming.galveTor.GalveTorNetworkServiceImpl(
                dataSource,
                apiClient,
            )
        )
    }

    private val presenter by lazy {
        // Reading coroutineScope here gives the presenter its own Main-dispatched scope, separate
        // from those handed to alraDorUseCase and gamingManager, so cancelling one does not cancel
        // the others.
        com.cylanix.libs.responsiblegaming.ResponsibleGamingPresenter(
            dataSource,
            coroutineScope,
            { ctx: Context -> com.cylanix.coremodules.webview.CoreWebView(ctx) },
            helper,
            sessionStore,
        )
    }

    val gamingManager: ResponsibleGaming by lazy {
        ResponsibleGaming(
            dataSource,
            sessionStore,
            coroutineScope,
            com.cylanix.coremodules.webview.plugins.PluginRegistry.instance,
            presenter,
            alraDorUseCase,
            galveTorUseCase
        )
    }
}
