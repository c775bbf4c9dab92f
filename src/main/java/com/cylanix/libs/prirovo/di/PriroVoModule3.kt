package com.cylanix.libs.prirovo.di

import android.content.Context
import app.config3.AppDomain2
import app.http.OkHttpClientProvider
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.retrofit.RetrofitFactory
import app.user.Session
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.libs.prirovo.PriroVoVelbeVo
import com.cylanix.libs.prirovo.PriroVoVersion
import com.cylanix.libs.prirovo.DialogPresenter
import com.cylanix.libs.prirovo.FactoryRegistry
import com.cylanix.libs.prirovo.config.PriroVoConfigContextStore
import com.cylanix.libs.prirovo.config.PriroVoConfigStore
import com.cylanix.libs.prirovo.config.PriroVoContextConfigStore
import com.cylanix.libs.prirovo.config.ConfigLoader
import com.cylanix.libs.prirovo.config.parser.PriroVoConfigParser
import com.cylanix.libs.prirovo.config.parser.ConfigParser
import com.cylanix.libs.prirovo.config.parser.ContextConfigParser
import com.cylanix.libs.prirovo.config.parser.EndpointsConfigParser
import com.cylanix.libs.prirovo.config.parser.FooterParser
import com.cylanix.libs.prirovo.config.parser.MenuConfigParser
import com.cylanix.libs.prirovo.config.parser.WalletParser
import com.cylanix.libs.prirovo.observability.PriroVoObservability
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel
import com.cylanix.libs.prirovo.usecase.AnalyticsTracker
import com.cylanix.libs.prirovo.usecase.BonusBetExpiryTextUseCase
import com.cylanix.libs.prirovo.usecase.CalculateSessionTimeUseCase
import com.cylanix.libs.prirovo.usecase.DelegatedNavigationUseCase
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.GetNotificationCountUseCase
import com.cylanix.libs.prirovo.usecase.GetUserUseCase
import com.cylanix.libs.prirovo.usecase.HandleFooterIconActionUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionAccountUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionLinkUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionWalletUseCase
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase
import com.cylanix.libs.prirovo.usecase.OpenExternallyUseCase
import com.cylanix.libs.prirovo.usecase.ParsePriorSessionUseCase
import com.cylanix.libs.prirovo.usecase.PresentModalUseCase
import com.cylanix.libs.prirovo.usecase.ShouldRefreshUponCompletionUseCase
import com.cylanix.libs.prirovo.usecase.TrackAnalyticsUseCase
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase
import com.cylanix.libs.prirovo.wallet.usecase.GetCardOrderUseCase
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/**
 * Provides the account hub's dependencies.
 */
class PriroVoModule(
    private val priroVoContext: AppDomain2?,
    private val session: Session,
    private val composableCoroutineScope: CoroutineScope,
    private val dismissModal: () -> Unit,
    private val getUserUseCase: GetUserUseCase,
    private val walletLocalStorage: WalletBalanceStore,
    private val handleMenuActionDelegatedUseCase: DelegatedNavigationUseCase,
    private val priroVoActionTracker: PriroVoActionTracker,
    private val hasAcceptedTermsUseCase: HasAcceptedTermsUseCase,
    private val customItemRegistry: FactoryRegistry,
) {
    /**
     * Each call builds a new presenter with its own Main-dispatcher scope, separate from
     * composableCoroutineScope, so cancelling the composable scope does not cancel work the
     * presenter launches. The web view lambda creates a new CoreWebView for whatever Context the
     * presenter passes it.
     */
    fun providePriroVoVelbeVo(): DialogPresenter {
        return PriroVoVelbeVo(coreIoC = ServiceLocator.core, webViewProvider = { context: Context -> CoreWebView(context) }, scope = CoroutineScope(Dispatchers.Main))
    }

    /**
     * The locator is read on every call, so callers get whatever ServiceLocator.core holds at that
     * moment.
     */
    fun provideCoreIoC(): CoreIoC = ServiceLocator.core

    fun provideParsePriorSessionUseCase(
        priroVoObservability: ObservabilityListener,
    ): ParsePriorSessionUseCase = ParsePriorSessionUseCase(
        priroVoObservability
    )

    fun provideIsItemAllowedUseCase(): IsItemAllowedUseCase {
        return IsItemAllowedUseCase(ServiceLocator.core)
    }

    fun provideOpenExternallyUseCase(
        priroVoObservability: ObservabilityListener,
    ): OpenExternallyUseCase = OpenExternallyUseCase(
        ServiceLocator.core,
        priroVoObservability
    )

    fun provideShouldRefreshUponCompletionUseCase(): ShouldRefreshUponCompletionUseCase {
        return ShouldRefreshUponCompletionUseCase()
    }

    /**
     * Unlike most providers here, this returns the same injected instance on every call instead of
     * a new one.
     */
    fun provideGetUserUseCase(): GetUserUseCase {
        return getUserUseCase
    }

    fun provideGetPriroVoConfigUseCase(
        coreIoC: CoreIoC,
        priroVoConfigContextStore: PriroVoConfigContextStore,
        priroVoConfigStore: ConfigLoader,
        getUserUseCase: GetUserUseCase,
        priroVoObservability: ObservabilityListener,
    ): GetPriroVoConfigUseCase {
        // Config loading runs in composableCoroutineScope, so its work is cancelled together with
        // that scope.
        return GetPriroVoConfigUseCase(
            composableCoroutineScope,
            coreIoC,
            priroVoConfigContextStore,
            priroVoConfigStore,
            getUserUseCase,
            priroVoObservability,
        )
    }

    fun provideHandleMenuActionAccountUseCase(
        coreIoC: CoreIoC,
        trackAnalyticsUseCase: AnalyticsTracker
    ): HandleMenuActionAccountUseCase {
        // The action tracker comes from the module, while the core container and analytics tracker
        // come from the caller.
        return HandleMenuActionAccountUseCase(coreIoC, trackAnalyticsUseCase, priroVoActionTracker)
    }

    fun provideCalculateSessionTimeUseCase(
        coreIoC: CoreIoC
    ): CalculateSessionTimeUseCase {
        return CalculateSessionTimeUseCase(coreIoC)
    }

    fun provideHandleFooterIconActionUseCase(
        priroVoVelbeVo: DialogPresenter,
        openExternallyUseCase: OpenExternallyUseCase
    ): HandleFooterIconActionUseCase {
        return HandleFooterIconActionUseCase(priroVoVelbeVo, openExternallyUseCase)
    }

    fun provideBonusBetExpiryTextUseCase(
        coreIoC: CoreIoC,
        priroVoObservability: ObservabilityListener
    ): BonusBetExpiryTextUseCase {
        return BonusBetExpiryTextUseCase(coreIoC, priroVoObservability)
    }

    fun provideTrackAnalyticsUseCase(
        coreIoC: CoreIoC,
        getPriroVoConfigUseCase: GetPriroVoConfigUseCase
    ): AnalyticsTracker {
        // Analytics gets its own Default-dispatcher scope rather than composableCoroutineScope, so
        // tracking work is not cancelled when the composable scope is.
        return TrackAnalyticsUseCase(
            coreIoC,
            getPriroVoConfigUseCase,
            CoroutineScope(Dispatchers.Default)
        )
    }

    /**
     * This parameter shadows the constructor property of the same name, and the parameter is the
     * one passed on.
     */
    fun provideCreateWalletComponentStateUseCase(
        coreIoC: CoreIoC,
        priroVoObservability: ObservabilityListener,
        hasAcceptedTermsUseCase: HasAcceptedTermsUseCase
    ): CreateWalletComponentStateUseCase {
        return CreateWalletComponentStateUseCase(
            coreIoC,
            walletLocalStorage,
            priroVoObservability,
            hasAcceptedTermsUseCase
        )
    }

    fun provideGetCardOrderUseCase(
        coreIoC: CoreIoC,
    ): GetCardOrderUseCase {
        return GetCardOrderUseCase(coreIoC)
    }

    fun provideGetNotificationCountUseCase(
        coreIoC: CoreIoC,
    ): GetNotificationCountUseCase {
        return GetNotificationCountUseCase(coreIoC)
    }

    fun provideHandleMenuActionLinkUseCase(
        priroVoVelbeVo: DialogPresenter,
        openExternallyUseCase: OpenExternallyUseCase
    ): HandleMenuActionLinkUseCase {
        return HandleMenuActionLinkUseCase(priroVoVelbeVo, openExternallyUseCase)
    }

    fun provideHandleMenuActionWalletUseCase(
        coreIoC: CoreIoC,
    ): HandleMenuActionWalletUseCase {
        return HandleMenuActionWalletUseCase(coreIoC)
    }

    fun provideHandleMenuActionUseCase(
        handleMenuActionLinkUseCase: HandleMenuActionLinkUseCase,
        handleMenuActionAccountUseCase: HandleMenuActionAccountUseCase,
        handleMenuActionWalletUseCase: HandleMenuActionWalletUseCase,
    ): HandleMenuActionUseCase {
        // The delegated handler is the constructor-supplied instance, not built here. The
        // arguments are positional, so their order must match the HandleMenuActionUseCase
        // constructor.
        return HandleMenuActionUseCase(
            handleMenuActionLinkUseCase,
            handleMenuActionAccountUseCase,
            handleMenuActionWalletUseCase,
            handleMenuActionDelegatedUseCase,
        )
    }

    fun providePriroVoRootViewModel(
        getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
        calculateSessionTimeUseCase: CalculateSessionTimeUseCase,
        parsePriorSessionUseCase: ParsePriorSessionUseCase,
        handleMenuActionUseCase: HandleMenuActionUseCase,
        handleFooterIconActionUseCase: HandleFooterIconActionUseCase,
        bonusBetExpiryTextUseCase: BonusBetExpiryTextUseCase,
        walletComponentViewModelFactory: WalletComponentViewModelFactory,
        getCardOrderUseCase: GetCardOrderUseCase,
        trackAnalyticsUseCase: AnalyticsTracker,
        getNotificationCountUseCase: GetNotificationCountUseCase,
    ): PriroVoRootViewModel {
        return PriroVoRootViewModel(
            session = session,
            appDomain = priroVoContext,
            scope = composableCoroutineScope,
            coreIoC = ServiceLocator.core,
            getPriroVoConfigUseCase = getPriroVoConfigUseCase,
            calculateSessionTimeUseCase = { session: Session -> formatSessionTime(calculateSessionTimeUseCase, session) },
            parsePriorSessionUseCase = parsePriorSessionUseCase,
            handleMenuActionUseCase = handleMenuActionUseCase,
            handleDelegatedMenuActionUseCase = handleMenuActionDelegatedUseCase,
            handleFooterIconActionUseCase = handleFooterIconActionUseCase,
            bonusBetExpiryTextUseCase = bonusBetExpiryTextUseCase,
            walletStates = walletComponentViewModelFactory,
            getCardOrderUseCase = getCardOrderUseCase,
            dismissModal = dismissModal,
            trackAnalyticsUseCase = trackAnalyticsUseCase,
            getNotificationCountUseCase = getNotificationCountUseCase,
            customItemRegistry = customItemRegistry,
        )
    }

    /**
     * Only session.startTime reaches the use case, so the displayed duration depends on nothing
     * else in the session.
     */
    private fun formatSessionTime(calculateSessionTimeUseCase: CalculateSessionTimeUseCase, session: Session): String {
        return calculateSessionTimeUseCase.formatSessionDuration(session.startTime)
    }

    fun provideOkHttpClient(): OkHttpClient {
        // Each call builds a separate client using OkHttp's builder defaults, with no interceptors
        // or custom timeouts.
        return OkHttpClient.Builder().build()
    }

    fun provideRetrofitFactory(
        okHttpClient: OkHttpClientProvider
    ): RetrofitFactory {
        return RetrofitFactory(okHttpClient)
    }

    fun provideWalletComponentViewModelFactory(
        coreIoC: CoreIoC,
        getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
        createWalletComponentStateUseCase: CreateWalletComponentStateUseCase,
        handleMenuActionUseCase: HandleMenuActionUseCase,
        trackAnalyticsUseCase: AnalyticsTracker,
    ): WalletComponentViewModelFactory {
        // Arguments are positional, so their order must match the WalletComponentViewModelFactory
        // constructor. Wallet storage and the coroutine scope come from this module, not from the
        // parameters.
        return WalletComponentViewModelFactory(coreIoC, createWalletComponentStateUseCase,
            walletLocalStorage, getPriroVoConfigUseCase,
            composableCoroutineScope, handleMenuActionUseCase, trackAnalyticsUseCase)
    }

    fun providePriroVoObservability(
    ): ObservabilityListener {
        // Observability events are tagged with the library version reported by PriroVoVersion.
        return PriroVoObservability(version = PriroVoVersion.getVersion())
    }

    fun provideConfigParser(
        shouldRefreshUponCompletionUseCase: ShouldRefreshUponCompletionUseCase,
        itemAllowedUseCase: IsItemAllowedUseCase,
        priroVoObservability: ObservabilityListener,
    ): ConfigParser {
        // Only the menu parser needs collaborators, namely the refresh rule and the item-allowed
        // check. The wallet and footer parsers are built with no arguments.
        val walletParser = WalletParser()
        val footerParser = FooterParser()
        val menuConfigParser = MenuConfigParser(
            shouldRefreshUponCompletionUseCase,
            itemAllowedUseCase
        )
        // Parser instances are created fresh on every call and are not shared with other
        // providers.
        return PriroVoConfigParser(
            walletParser,
            footerParser,
            menuConfigParser,
            priroVoObservability
        )
    }

    fun providePriroVoConfigStore(
        coreIoC: CoreIoC,
        parser: ConfigParser,
        retrofitFactory: RetrofitFactory,
        priroVoObservability: ObservabilityListener
    ): ConfigLoader {
        return PriroVoConfigStore(parser, coreIoC, retrofitFactory, priroVoObservability)
    }

    fun provideContextConfigParser(
    ): ContextConfigParser {
        // Context config is parsed as endpoints. Swapping this implementation changes what
        // PriroVoContextConfigStore can read.
        return EndpointsConfigParser()
    }

    fun providePriroVoContextConfigStore(
        coreIoC: CoreIoC,
        parser: ContextConfigParser,
    ): PriroVoConfigContextStore {
        return PriroVoContextConfigStore(parser, coreIoC)
    }

    /**
     * This returns the constructor-injected instance, so every caller shares one object.
     */
    fun provideGetHasAcceptedTermsUseCase(): HasAcceptedTermsUseCase {
        return hasAcceptedTermsUseCase
    }

    fun providePresentModalUseCase(
        coreIoC: CoreIoC,
        priroVoVelbeVo: DialogPresenter,
        trackAnalyticsUseCase: AnalyticsTracker,
    ): PresentModalUseCase {
        // Modal presentation launches in composableCoroutineScope, so it is cancelled together
        // with that scope.
        return PresentModalUseCase(
            coreIoC,
            priroVoVelbeVo,
            trackAnalyticsUseCase,
            composableCoroutineScope,
        )
    }

}
