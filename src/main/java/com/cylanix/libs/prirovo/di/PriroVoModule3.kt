/*
 * Builds the account hub's objects by hand. The class keeps what the host supplies: the session, a
 * composable coroutine scope, a modal-dismiss callback and several ready-made collaborators. Each
 * provide method builds one collaborator from the arguments its caller passes in, so the caller
 * has to build them in dependency order. That order is observability and CoreIoC first, then
 * parsers and config stores, then GetPriroVoConfigUseCase, then analytics, the menu-action and
 * wallet pieces, and last PriroVoRootViewModel, which gathers everything. Nothing is cached: every
 * call builds a new object, except the methods that return a constructor field or
 * ServiceLocator.instance.
 */
package com.cylanix.libs.prirovo.di

import android.content.Context
import app.config3.AppDomain2
import dagger.Lazy
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import network.RetrofitFactory
import app.user.Session
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.libs.prirovo.PriroVoVelbeVo
import com.cylanix.libs.prirovo.PriroVoVersion
import com.cylanix.libs.prirovo.DialogPresenter
import com.cylanix.libs.prirovo.FactoryRegistry
import com.cylanix.libs.prirovo.config.ConfigSource
import com.cylanix.libs.prirovo.config.PriroVoConfigStore
import com.cylanix.libs.prirovo.config.PriroVoContextConfigStore
import com.cylanix.libs.prirovo.config.ConfigLoader
import com.cylanix.libs.prirovo.config.parser.PriroVoConfigParser
import com.cylanix.libs.prirovo.config.parser.ConfigStringParser
import com.cylanix.libs.prirovo.config.parser.ConfigSourceParser
import com.cylanix.libs.prirovo.config.parser.EndpointsConfigParser
import com.cylanix.libs.prirovo.config.parser.FooterParser
import com.cylanix.libs.prirovo.config.parser.MenuConfigParser
import com.cylanix.libs.prirovo.config.parser.WalletParser
import com.cylanix.libs.prirovo.observability.PriroVoObservability
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter
import com.cylanix.libs.prirovo.usecase.ExpiryFormatter
import com.cylanix.libs.prirovo.usecase.SessionDurationFormatter
import com.cylanix.libs.prirovo.usecase.DelegatedNavigationUseCase
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.GetNotificationCountUseCase
import com.cylanix.libs.prirovo.usecase.AccountUseCase
import com.cylanix.libs.prirovo.usecase.IconActionHandler
import com.cylanix.libs.prirovo.usecase.LogoutUseCase
import com.cylanix.libs.prirovo.usecase.OpenExternallyOrNavigateUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase
import com.cylanix.libs.prirovo.usecase.WalletActionUseCase
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher
import com.cylanix.libs.prirovo.usecase.SessionDateFormatter
import com.cylanix.libs.prirovo.usecase.AccountSettingsNavigator
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker
import com.cylanix.libs.prirovo.usecase.TrackAnalyticsUseCase
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase
import com.cylanix.libs.prirovo.wallet.usecase.CardOrderResolver
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient

/**
 * Provides the account hub's dependencies.
 */
internal class PriroVoViewModelModule(
    private val priroVoContext: AppDomain2?,
    private val session: Session,
    private val composableCoroutineScope: CoroutineScope,
    private val dismissModal: () -> Unit,
    private val getUserUseCase: AccountUseCase,
    private val walletLocalStorage: WalletBalanceStore,
    private val handleMenuActionDelegatedUseCase: DelegatedNavigationUseCase,
    private val priroVoActionTracker: PriroVoActionTracker,
    private val hasAcceptedTermsUseCase: HasAcceptedTermsUseCase,
    private val customItemRegistry: FactoryRegistry,
) {
    /**
     * Each call builds a new presenter with its own CoroutineScope(Dispatchers.Main), which has no
     * link to composableCoroutineScope, so cancelling the composable's scope does not cancel it.
     * The coreWebViewFactory lambda builds a new CoreWebView for every Context it receives.
     */
    fun providePriroVoVelbeVo(): DialogPresenter {
        return PriroVoVelbeVo(coreIoC = ServiceLocator.instance, coreWebViewFactory = { context: Context -> CoreWebView(context) }, coroutineScope = CoroutineScope(Dispatchers.Main))
    }

    /**
     * The locator is read on every call, so callers get whatever ServiceLocator.instance holds at that
     * moment.
     */
    fun provideCoreIoC(): CoreIoC = ServiceLocator.instance

    /**
     * Only the observability listener is passed through, so one shared listener from
     * providePriroVoObservability should be supplied here.
     */
    fun provideParsePriorSessionUseCase(
        priroVoObservability: ObservabilityListener,
    ): SessionDateFormatter = SessionDateFormatter(
        priroVoObservability
    )

    /**
     * Reads ServiceLocator.instance when called instead of taking a CoreIoC parameter, so it
     * ignores any CoreIoC the caller built separately.
     */
    fun provideIsItemAllowedUseCase(): IsItemAllowedUseCase {
        return IsItemAllowedUseCase(ServiceLocator.instance)
    }

    /**
     * Like provideIsItemAllowedUseCase, this takes the locator from ServiceLocator.instance at
     * call time and takes only observability as a parameter.
     */
    fun provideOpenExternallyUseCase(
        priroVoObservability: ObservabilityListener,
    ): ExternalLinkLauncher = ExternalLinkLauncher(
        ServiceLocator.instance,
        priroVoObservability
    )

    /**
     * Has no dependencies, so a new instance from each call behaves the same as any other.
     */
    fun provideShouldRefreshUponCompletionUseCase(): IndicatorVisibilityChecker {
        return IndicatorVisibilityChecker()
    }

    /**
     * Returns the constructor's instance, so every consumer shares the same account use case.
     */
    fun provideGetUserUseCase(): AccountUseCase {
        return getUserUseCase
    }

    /**
     * The two store parameters come from providePriroVoContextConfigStore (ConfigLoader) and
     * providePriroVoConfigStore (ConfigSource), so those stores and their parsers must exist
     * before this is called.
     */
    fun provideGetPriroVoConfigUseCase(
        coreIoC: CoreIoC,
        priroVoConfigContextStore: ConfigLoader,
        priroVoConfigStore: ConfigSource,
        getUserUseCase: AccountUseCase,
        priroVoObservability: ObservabilityListener,
    ): GetPriroVoConfigUseCase {
        // The use case runs on the constructor's composableCoroutineScope, so its lifetime follows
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

    /**
     * Builds a LogoutUseCase from the analytics object returned by provideTrackAnalyticsUseCase
     * plus the constructor's priroVoActionTracker, so analytics must be built first.
     */
    fun provideHandleMenuActionAccountUseCase(
        coreIoC: CoreIoC,
        trackAnalyticsUseCase: NotificationBadgePresenter
    ): LogoutUseCase {
        return LogoutUseCase(coreIoC, trackAnalyticsUseCase, priroVoActionTracker)
    }

    fun provideCalculateSessionTimeUseCase(
        coreIoC: CoreIoC
    ): SessionDurationFormatter {
        return SessionDurationFormatter(coreIoC)
    }

    /**
     * Shares the same DialogPresenter and ExternalLinkLauncher inputs as
     * provideHandleMenuActionLinkUseCase, so both handlers can reuse one instance of each.
     */
    fun provideHandleFooterIconActionUseCase(
        priroVoVelbeVo: DialogPresenter,
        openExternallyUseCase: ExternalLinkLauncher
    ): IconActionHandler {
        return IconActionHandler(priroVoVelbeVo, openExternallyUseCase)
    }

    /**
     * The resulting formatter is passed to PriroVoRootViewModel as bonusBetExpiryTextUseCase.
     */
    fun provideBonusBetExpiryTextUseCase(
        coreIoC: CoreIoC,
        priroVoObservability: ObservabilityListener
    ): ExpiryFormatter {
        return ExpiryFormatter(coreIoC, priroVoObservability)
    }

    /**
     * Needs a built GetPriroVoConfigUseCase, so config must be wired before analytics, and
     * everything that takes a NotificationBadgePresenter comes after this.
     */
    fun provideTrackAnalyticsUseCase(
        coreIoC: CoreIoC,
        getPriroVoConfigUseCase: GetPriroVoConfigUseCase
    ): NotificationBadgePresenter {
        // Returns a TrackAnalyticsUseCase through the NotificationBadgePresenter type. Its scope
        // is a new CoroutineScope(Dispatchers.Default) for each call, separate from
        // composableCoroutineScope.
        return TrackAnalyticsUseCase(
            coreIoC,
            getPriroVoConfigUseCase,
            CoroutineScope(Dispatchers.Default)
        )
    }

    /**
     * The terms use case comes from the parameter, not the constructor field, so the caller
     * decides which instance is used, usually the one from provideGetHasAcceptedTermsUseCase.
     */
    fun provideCreateWalletComponentStateUseCase(
        coreIoC: CoreIoC,
        priroVoObservability: ObservabilityListener,
        hasAcceptedTermsUseCase: HasAcceptedTermsUseCase
    ): CreateWalletComponentStateUseCase {
        // The constructor's walletLocalStorage is inserted second. The arguments are positional,
        // so their order must match CreateWalletComponentStateUseCase's constructor.
        return CreateWalletComponentStateUseCase(
            coreIoC,
            walletLocalStorage,
            priroVoObservability,
            hasAcceptedTermsUseCase
        )
    }

    fun provideGetCardOrderUseCase(
        coreIoC: CoreIoC,
    ): CardOrderResolver {
        return CardOrderResolver(coreIoC)
    }

    fun provideGetNotificationCountUseCase(
        coreIoC: CoreIoC,
    ): GetNotificationCountUseCase {
        return GetNotificationCountUseCase(coreIoC)
    }

    /**
     * Builds the handler that HandleMenuActionUseCase receives as its link handler.
     */
    fun provideHandleMenuActionLinkUseCase(
        priroVoVelbeVo: DialogPresenter,
        openExternallyUseCase: ExternalLinkLauncher
    ): OpenExternallyOrNavigateUseCase {
        return OpenExternallyOrNavigateUseCase(priroVoVelbeVo, openExternallyUseCase)
    }

    fun provideHandleMenuActionWalletUseCase(
        coreIoC: CoreIoC,
    ): WalletActionUseCase {
        return WalletActionUseCase(coreIoC)
    }

    /**
     * Needs the link, account and wallet handlers from the three provide methods above, so those
     * must be built first.
     */
    fun provideHandleMenuActionUseCase(
        handleMenuActionLinkUseCase: OpenExternallyOrNavigateUseCase,
        handleMenuActionAccountUseCase: LogoutUseCase,
        handleMenuActionWalletUseCase: WalletActionUseCase,
    ): HandleMenuActionUseCase {
        // The fourth handler is the constructor's handleMenuActionDelegatedUseCase and is not a
        // parameter, so every menu-action use case built here shares it.
        return HandleMenuActionUseCase(
            handleMenuActionLinkUseCase,
            handleMenuActionAccountUseCase,
            handleMenuActionWalletUseCase,
            handleMenuActionDelegatedUseCase,
        )
    }

    /**
     * This is the last step of the wiring: its parameters need the config, analytics, menu-action,
     * wallet-factory and formatter objects already built.
     */
    fun providePriroVoRootViewModel(
        getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
        calculateSessionTimeUseCase: SessionDurationFormatter,
        parsePriorSessionUseCase: SessionDateFormatter,
        handleMenuActionUseCase: HandleMenuActionUseCase,
        handleFooterIconActionUseCase: IconActionHandler,
        bonusBetExpiryTextUseCase: ExpiryFormatter,
        walletComponentViewModelFactory: WalletComponentViewModelFactory,
        getCardOrderUseCase: CardOrderResolver,
        trackAnalyticsUseCase: NotificationBadgePresenter,
        getNotificationCountUseCase: GetNotificationCountUseCase,
    ): PriroVoRootViewModel {
        // The view model gets session, appDomain, scope, dismissModal and customItemRegistry from
        // the constructor, and appDomain may be null because priroVoContext is nullable. Its
        // coreIoC is ServiceLocator.instance at this moment, not a CoreIoC parameter.
        // formattedSessionDuration wraps formatSessionTime, so any Session passed later is
        // formatted from its created value alone.
        return PriroVoRootViewModel(
            session = session,
            appDomain = priroVoContext,
            scope = composableCoroutineScope,
            coreIoC = ServiceLocator.instance,
            priroVoConfigUseCase = getPriroVoConfigUseCase,
            formattedSessionDuration = { session: Session -> formatSessionTime(calculateSessionTimeUseCase, session) },
            parsePriorSessionUseCase = parsePriorSessionUseCase,
            handleMenuActionUseCase = handleMenuActionUseCase,
            handleMenuActionDelegatedUseCase = handleMenuActionDelegatedUseCase,
            handleFooterIconActionUseCase = handleFooterIconActionUseCase,
            bonusBetExpiryTextUseCase = bonusBetExpiryTextUseCase,
            walletComponentViewModelFactory = walletComponentViewModelFactory,
            cardOrderUseCase = getCardOrderUseCase,
            dismissModal = dismissModal,
            trackAnalyticsUseCase = trackAnalyticsUseCase,
            notificationCountUseCase = getNotificationCountUseCase,
            customItemRegistry = customItemRegistry,
        )
    }

    /**
     * Only session.created reaches the use case, so the displayed duration depends on nothing
     * else in the session.
     */
    private fun formatSessionTime(calculateSessionTimeUseCase: SessionDurationFormatter, session: Session): String {
        return calculateSessionTimeUseCase.formatSessionDuration(session.created)
    }

    /**
     * Returns a new client with the builder's defaults on each call, and this method configures no
     * interceptors or timeouts.
     */
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * The client arrives as a dagger.Lazy, so it is created only when the factory calls get(), and
     * then only once for that Lazy.
     */
    fun provideRetrofitFactory(
        okHttpClient: Lazy<OkHttpClient>
    ): RetrofitFactory {
        return RetrofitFactory(okHttpClient)
    }

    /**
     * Needs the config, wallet-state, menu-action and analytics objects, so it is built after
     * those and before PriroVoRootViewModel, which takes it.
     */
    fun provideWalletComponentViewModelFactory(
        coreIoC: CoreIoC,
        getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
        createWalletComponentStateUseCase: CreateWalletComponentStateUseCase,
        handleMenuActionUseCase: HandleMenuActionUseCase,
        trackAnalyticsUseCase: NotificationBadgePresenter,
    ): WalletComponentViewModelFactory {
        // The arguments are positional and mix parameters with the constructor's
        // walletLocalStorage and composableCoroutineScope, so their order must match
        // WalletComponentViewModelFactory's constructor.
        return WalletComponentViewModelFactory(coreIoC, createWalletComponentStateUseCase,
            walletLocalStorage, getPriroVoConfigUseCase,
            composableCoroutineScope, handleMenuActionUseCase, trackAnalyticsUseCase)
    }

    /**
     * Each call builds a new listener, so the caller should build it once and pass that same
     * instance to every method that takes an ObservabilityListener.
     */
    fun providePriroVoObservability(
    ): ObservabilityListener {
        // Observability events are tagged with the library version reported by PriroVoVersion.
        return PriroVoObservability(appVersion = PriroVoVersion.getVersion())
    }

    /**
     * Builds a parser tree. The wallet and footer parsers need nothing. The menu parser takes the
     * indicator visibility checker and the item-allowed check, and PriroVoConfigParser combines
     * all three with observability.
     */
    fun provideConfigParser(
        shouldRefreshUponCompletionUseCase: IndicatorVisibilityChecker,
        itemAllowedUseCase: IsItemAllowedUseCase,
        priroVoObservability: ObservabilityListener,
    ): ConfigStringParser {
        val walletParser = WalletParser()
        val footerParser = FooterParser()
        val menuConfigParser = MenuConfigParser(
            shouldRefreshUponCompletionUseCase,
            itemAllowedUseCase
        )
        return PriroVoConfigParser(
            walletParser,
            footerParser,
            menuConfigParser,
            priroVoObservability
        )
    }

    /**
     * Needs the ConfigStringParser from provideConfigParser and a RetrofitFactory, so the parser
     * tree and network pieces are built first.
     */
    fun providePriroVoConfigStore(
        coreIoC: CoreIoC,
        parser: ConfigStringParser,
        retrofitFactory: RetrofitFactory,
        priroVoObservability: ObservabilityListener
    ): ConfigSource {
        // Note the argument order: parser comes before coreIoC here, which is the reverse of the
        // parameter list.
        return PriroVoConfigStore(parser, coreIoC, retrofitFactory, priroVoObservability)
    }

    fun provideContextConfigParser(
    ): ConfigSourceParser {
        // Context config is parsed as endpoints. Swapping this implementation changes what
        // PriroVoContextConfigStore can read.
        return EndpointsConfigParser()
    }

    /**
     * Takes the endpoints parser from provideContextConfigParser, so it reads only what that
     * parser understands.
     */
    fun providePriroVoContextConfigStore(
        coreIoC: CoreIoC,
        parser: ConfigSourceParser,
    ): ConfigLoader {
        return PriroVoContextConfigStore(parser, coreIoC)
    }

    /**
     * Returns the constructor's instance, so wallet state and any other consumer share it.
     */
    fun provideGetHasAcceptedTermsUseCase(): HasAcceptedTermsUseCase {
        return hasAcceptedTermsUseCase
    }

    /**
     * Runs on the constructor's composableCoroutineScope and uses the same DialogPresenter and
     * analytics objects that the other handlers receive.
     */
    fun providePresentModalUseCase(
        coreIoC: CoreIoC,
        priroVoVelbeVo: DialogPresenter,
        trackAnalyticsUseCase: NotificationBadgePresenter,
    ): AccountSettingsNavigator {
        return AccountSettingsNavigator(
            coreIoC,
            priroVoVelbeVo,
            trackAnalyticsUseCase,
            composableCoroutineScope,
        )
    }

}
