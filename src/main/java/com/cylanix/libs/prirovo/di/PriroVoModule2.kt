/*
 * Factory methods that build PriroVo's collaborators. Each takes its dependencies as parameters
 * and most return an interface type, so the results chain into one another: interceptors feed
 * OkHttpClient builders, and a Lazy client feeds RetrofitFactory, ServiceFactory and
 * ContactDetailsApiFactory. On the config side, parsers feed the config stores, and the stores,
 * AccountUseCase and an ObservabilityListener feed GetPriroVoConfigUseCase. Nothing here caches,
 * so every call constructs new objects, apart from the ServiceLocator and FactoryRegistry lookups.
 */
package com.cylanix.libs.prirovo.di

import network.RetrofitFactory
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.libs.prirovo.PriroVoVelbeVo
import com.cylanix.libs.prirovo.PriroVoVersion
import com.cylanix.libs.prirovo.DialogPresenter
import com.cylanix.libs.prirovo.FactoryRegistry
import com.cylanix.libs.prirovo.config.PriroVoConfigStore
import com.cylanix.libs.prirovo.config.PriroVoContextConfigStore
import com.cylanix.libs.prirovo.config.ConfigLoader
import com.cylanix.libs.prirovo.config.ConfigSource
import com.cylanix.libs.prirovo.config.parser.PriroVoConfigParser
import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser
import com.cylanix.libs.prirovo.config.parser.ConfigStringParser
import com.cylanix.libs.prirovo.config.parser.EndpointsConfigParser
import com.cylanix.libs.prirovo.config.parser.FooterParser
import com.cylanix.libs.prirovo.config.parser.MenuConfigParser
import com.cylanix.libs.prirovo.config.parser.WalletParser
import com.cylanix.libs.prirovo.contactdetails.AuthHeaderInterceptor
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsApiFactory
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsPresenter
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsStatusClient
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsSubmitter
import com.cylanix.libs.prirovo.contactdetails.ContactUpdateGate
import com.cylanix.libs.prirovo.contactdetails.VerifyContactDetailsPresenter
import com.cylanix.libs.prirovo.observability.PriroVoObservability
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.terms.ServiceFactory
import com.cylanix.libs.prirovo.terms.TermsRepository
import com.cylanix.libs.prirovo.terms.TermsStatusClient
import com.cylanix.libs.prirovo.usecase.PriroVoFlowLogger
import com.cylanix.libs.prirovo.usecase.AccountUseCase
import com.cylanix.libs.prirovo.usecase.AccountUseCaseFactory
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.GetUserUseCase
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter
import com.cylanix.libs.prirovo.usecase.TrackAnalyticsUseCase
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker
import com.cylanix.libs.prirovo.wallet.SharedPreferencesWalletStorage
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import dagger.Lazy
import com.cylanix.coremodules.px.contract.ICorePx as CorePxProvider

/**
 * Provides the dependencies used by PriroVo.
 */
internal class PriroVoModule2 {
    /**
     * Interceptors run in the order they are added, so headersInterceptor sees each request before
     * pxInterceptor. Both parameters share one type, so the argument order alone decides which one
     * runs first.
     */
    fun provideOkHttpClient(
        headersInterceptor: Interceptor,
        pxInterceptor: Interceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headersInterceptor)
        .addInterceptor(pxInterceptor)
        .build()

    /**
     * Returns a TermsRepository, which is the type provideHasAcceptedTermsUseCase takes as
     * termsStatusClient.
     */
    fun provideTermsStatusClient(
        factory: ServiceFactory,
        observability: ObservabilityListener
    ): TermsRepository = TermsStatusClient(factory, observability)

    /**
     * With Dagger's Lazy, the OkHttpClient is created on the first get() call rather than when
     * ServiceFactory is constructed. Later get() calls return that same client.
     */
    fun provideTermsStatusFactory(
        okHttpClient: Lazy<OkHttpClient>,
        coreIoC: CoreIoC
    ): ServiceFactory = ServiceFactory(okHttpClient, coreIoC)

    /**
     * The TrackAnalyticsUseCase is returned typed as NotificationBadgePresenter. That is the type
     * provideVerifyContactDetailsPresenter asks for as its analytics tracker.
     */
    fun provideTrackAnalyticsUseCase(
        coreIoC: CoreIoC,
        getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
        coroutineScope: CoroutineScope
    ): NotificationBadgePresenter = TrackAnalyticsUseCase(
        coreIoC = coreIoC,
        getPriroVoConfigUseCase = getPriroVoConfigUseCase,
        coroutineScope = coroutineScope,
    )

    fun provideVerifyContactDetailsPresenter(
        client: ContactDetailsSubmitter,
        coreIoC: CoreIoC,
        trackAnalyticsUseCase: NotificationBadgePresenter,
        coroutineScope: CoroutineScope,
    ): ContactDetailsPresenter {
        // Each presenter gets its own new ContactUpdateGate instead of an injected one. Its
        // web-view factory creates a fresh CoreWebView for whichever context it is called with.
        return VerifyContactDetailsPresenter(
            client = client,
            promptToVerifyContactDetailsUseCase = ContactUpdateGate(),
            coreIoC = coreIoC,
            coreWebViewFactory = { context -> CoreWebView(context) },
            trackAnalyticsUseCase = trackAnalyticsUseCase,
            coroutineScope = coroutineScope
        )
    }

    /**
     * Passing the Lazy keeps OkHttpClient creation deferred until RetrofitFactory first reads it.
     * PriroVoConfigStore consumes this factory.
     */
    fun provideRetrofitClientFactory(okHttpClient: Lazy<OkHttpClient>): RetrofitFactory =
        RetrofitFactory(okHttpClientProvider = okHttpClient)

    /**
     * The storage is built from CoreIoC alone and returned as WalletBalanceStore.
     */
    fun provideWalletLocalStorage(coreIoC: CoreIoC): WalletBalanceStore =
        SharedPreferencesWalletStorage(coreIoC = coreIoC)

    /**
     * Each call returns a new tracker with no dependencies.
     */
    fun provideActionTracker(): PriroVoActionTracker = PriroVoActionTracker()

    /**
     * Each call returns a new instance. provideConfigParser hands it to MenuConfigParser as its
     * refresh checker.
     */
    fun provideShouldRefreshUseCase(): IndicatorVisibilityChecker = IndicatorVisibilityChecker()

    /**
     * Only the menu parser has dependencies: the visibility checker and IsItemAllowedUseCase. The
     * wallet and footer parsers are created new with no arguments, and the observability listener
     * goes to the outer parser.
     */
    fun provideConfigParser(
        shouldRefreshUseCase: IndicatorVisibilityChecker,
        isItemAllowedUseCase: IsItemAllowedUseCase,
        observability: ObservabilityListener,
    ): ConfigStringParser =
        PriroVoConfigParser(
            walletConfigParser = WalletParser(),
            footerConfigParser = FooterParser(),
            menuConfigParser = MenuConfigParser(
                shouldRefreshUponCompletionUseCase = shouldRefreshUseCase,
                isItemAllowedUseCase = isItemAllowedUseCase,
            ),
            priroVoObservability = observability,
        )

    /**
     * Combines the string parser with RetrofitFactory and exposes the result as ConfigSource.
     * GetPriroVoConfigUseCase receives that ConfigSource as priroVoConfigStore.
     */
    fun provideConfigStore(
        coreIoC: CoreIoC,
        parser: ConfigStringParser,
        retrofitFactory: RetrofitFactory,
        observability: ObservabilityListener,
    ): ConfigSource =
        PriroVoConfigStore(
            parser = parser,
            coreIoC = coreIoC,
            retrofitFactory = retrofitFactory,
            priroVoObservability = observability,
        )

    /**
     * EndpointsConfigParser is the ConfigSourceParser that provideContextConfigStore requires.
     */
    fun provideParserFactory(): ConfigSourceParser = EndpointsConfigParser()

    /**
     * Exposed as ConfigLoader, which GetPriroVoConfigUseCase receives as
     * priroVoContextConfigStore.
     */
    fun provideContextConfigStore(
        coreIoC: CoreIoC,
        parser: ConfigSourceParser,
    ): ConfigLoader =
        PriroVoContextConfigStore(
            parser = parser,
            coreIoC = coreIoC,
        )

    /**
     * Takes no parameters. CoreIoC comes straight from ServiceLocator, and each call creates its
     * own CoroutineScope on Dispatchers.Main, separate from the scope passed to the other
     * providers.
     */
    fun provideVelbeVo(): DialogPresenter =
        PriroVoVelbeVo(
            coreIoC = ServiceLocator.getInstance(),
            coreWebViewFactory = { context -> CoreWebView(context) },
            coroutineScope = CoroutineScope(Dispatchers.Main),
        )

    /**
     * Stamps observability with the version from PriroVoVersion.getVersion().
     */
    fun provideObservability(coreIoC: CoreIoC): ObservabilityListener =
        PriroVoObservability(
            appVersion = PriroVoVersion.getVersion(),
            coreIoC = coreIoC
        )

    fun providePxInterceptor(
        coreIoC: CoreIoC
    ): Interceptor {
        // Throws IllegalArgumentException when CoreIoC has no ICorePx registered, so ICorePx must
        // be registered in CoreIoC before this method is called.
        val corePx = coreIoC.get(CorePxProvider::class.java)
            ?: throw IllegalArgumentException("Make sure to initialize ICorePx")
        // Returns the interceptor exposed by ICorePx; this method does not build one.
        return corePx.interceptor
    }

    /**
     * Built exactly like provideOkHttpClient, with headers first and px second. Every call still
     * yields a separate client.
     */
    fun provideInterceptedOkHttpClient(
        headersInterceptor: Interceptor,
        pxInterceptor: Interceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(headersInterceptor)
        .addInterceptor(pxInterceptor)
        .build()

    /**
     * Takes a Lazy client, the same way provideTermsStatusFactory does, so the client is built
     * only on first use.
     */
    fun provideContactDetailsStatusFactory(
        okHttpClient: Lazy<OkHttpClient>,
        coreIoC: CoreIoC
    ): ContactDetailsApiFactory = ContactDetailsApiFactory(okHttpClient, coreIoC)

    /**
     * Returns a ContactDetailsSubmitter, the client type that provideVerifyContactDetailsPresenter
     * takes.
     */
    fun provideContactDetailsStatusClient(
        factory: ContactDetailsApiFactory,
        observability: ObservabilityListener
    ): ContactDetailsSubmitter = ContactDetailsStatusClient(factory, observability)

    /**
     * AuthHeaderInterceptor is built from CoreIoC and returned under the plain Interceptor type.
     */
    fun provideContactDetailsInterceptor(coreIoC: CoreIoC): Interceptor =
        AuthHeaderInterceptor(coreIoC)

    /**
     * Provides CoreIoC from the ServiceLocator.
     */
    fun provideCoreIoC(): CoreIoC = ServiceLocator.getInstance()

    /**
     * Provides the FactoryRegistry singleton for custom menu item management.
     */
    fun provideCustomItemRegistry(): FactoryRegistry = FactoryRegistry.instance

    /**
     * Provides the use case for fetching the PriroVo config.
     */
    fun provideGetPriroVoConfigUseCase(
        coreIoC: CoreIoC,
        contextConfigStore: ConfigLoader,
        configStore: ConfigSource,
        getUserUseCase: AccountUseCase,
        observability: ObservabilityListener,
        coroutineScope: CoroutineScope,
    ): GetPriroVoConfigUseCase =
        GetPriroVoConfigUseCase(
            coreIoC = coreIoC,
            priroVoContextConfigStore = contextConfigStore,
            priroVoConfigStore = configStore,
            getUserUseCase = getUserUseCase,
            priroVoObservability = observability,
            coroutineScope = coroutineScope,
        )

    /**
     * Passes null as the app domain. The factory lambda therefore builds a GetUserUseCase whose
     * appDomain is null.
     */
    fun provideUserUseCase(
        factory: AccountUseCaseFactory,
    ): AccountUseCase =
        factory.createUseCase(null)

    fun provideUserUseCaseFactory(
        coreIoC: CoreIoC,
        observability: ObservabilityListener,
    ): AccountUseCaseFactory =
        AccountUseCaseFactory {
            // This lambda is the factory's creation function. Each createUseCase call builds a new
            // GetUserUseCase for the given appDomain and reuses the coreIoC and observability
            // captured here.
            appDomain ->
            GetUserUseCase(
                coreIoC = coreIoC,
                appDomain = appDomain,
                observability = observability,
            )
        }

    /**
     * Provides the use case for checking if the user has accepted
     * the required terms.
     */
    fun provideHasAcceptedTermsUseCase(
        coreIoC: CoreIoC,
        termsStatusClient: TermsRepository,
        observability: ObservabilityListener,
    ): HasAcceptedTermsUseCase {
        // The dependencies are passed straight through by name; the method makes no choices of its
        // own.
        return HasAcceptedTermsUseCase(
            coreIoC = coreIoC,
            termsStatusClient = termsStatusClient,
            observability = observability,
        )
    }

    /**
     * Provides the use case for checking item-specific eligibility.
     */
    fun provideIsItemAllowedUseCase(coreIoC: CoreIoC): IsItemAllowedUseCase =
        IsItemAllowedUseCase(
            coreIoC = coreIoC,
        )

    /**
     * Returns a PriroVoFlowLogger built from CoreIoC alone.
     */
    fun provideDelegatedUseCase(
        coreIoC: CoreIoC,
    ): PriroVoFlowLogger = PriroVoFlowLogger(coreIoC)

    /**
     * Builds a client with no interceptors, unlike the two interceptor-wrapped builders above.
     */
    fun provideDefaultOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    companion object
}
