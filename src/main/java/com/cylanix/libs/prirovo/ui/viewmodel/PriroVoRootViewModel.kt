/*
 * Builds and exposes the observable state of a hub screen: a session panel with a ticking
 * duration, a config-driven menu, a footer icon, a notification count, the resolved app domain and
 * a list of wallet card view models. Each public component state comes from a cold flow that first
 * emits Hidden and then a Loaded value built from services looked up in coreIoC, shared through
 * stateIn so work starts only while collected. Menu clicks may pass through a confirmation alert,
 * then track analytics, run the action and finally either re-run the menu load through
 * menuRefreshFlow or ask every wallet component to refresh. Mutable state is shared across
 * coroutines: session is replaced by the session observer and read by the timer, bonusBets caches
 * the first wallet lookup, and notificationCountFlow is written during menu loading.
 */
package com.cylanix.libs.prirovo.ui.viewmodel

import api.AccountApi as IAccount
import app.user.Session
import action.runner.resolveStyle as resolveAppDomainState
import com.cylanix.core.libs.velbevo.contract.VelbeVoAlertVariant
import com.cylanix.libs.prirovo.FactoryRegistry
import com.cylanix.libs.prirovo.R
import app.prirovo.config.FooterIcon
import app.prirovo.config.Action as MenuAction
import com.cylanix.libs.prirovo.state.CardRole
import com.cylanix.libs.prirovo.state.IconState
import com.cylanix.libs.prirovo.state.MenuItemState
import com.cylanix.libs.prirovo.state.MenuState
import com.cylanix.libs.prirovo.state.NotificationBadge
import com.cylanix.libs.prirovo.state.SessionState
import com.cylanix.libs.prirovo.usecase.ExpiryFormatter
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.GetNotificationCountUseCase
import com.cylanix.libs.prirovo.usecase.DelegatedNavigationUseCase as HandleMenuActionDelegatedUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase
import com.cylanix.libs.prirovo.usecase.IconActionHandler
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter
import com.cylanix.libs.prirovo.usecase.SessionDateFormatter
import com.cylanix.libs.prirovo.utils.filterByProduct
import com.cylanix.libs.prirovo.utils.formatAmount
import com.cylanix.libs.prirovo.utils.isFuturesDomain
import com.cylanix.libs.prirovo.utils.isVersionSupported
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory
import com.cylanix.libs.prirovo.wallet.usecase.CardOrderResolver
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC as ICoreIoC
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import modal.IModalPresenter as IVelbeVo
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoAlertCta
import com.cylanix.core.libs.wallet.contract.WalletService as IWallet
import app.wallet.ProductFilterEntry

/**
 * ViewModel for the top-level PriroVo screen. Owns the state for the three UI components presented
 * in the hub: the session component, the menu component, and the footer component.
 */
class PriroVoRootViewModel internal constructor(
    session: Session,
    appDomain: AppDomain?,

    // Core dependencies
    private val scope: CoroutineScope,
    private val coreIoC: ICoreIoC,
    private val priroVoConfigUseCase: GetPriroVoConfigUseCase,

    // Components
    private val formattedSessionDuration: (Session) -> String?,
    private val parsePriorSessionUseCase: SessionDateFormatter,
    private val handleMenuActionUseCase: HandleMenuActionUseCase,
    private val handleMenuActionDelegatedUseCase: HandleMenuActionDelegatedUseCase,
    private val handleFooterIconActionUseCase: IconActionHandler,
    private val bonusBetExpiryTextUseCase: ExpiryFormatter,
    private val walletComponentViewModelFactory: WalletComponentViewModelFactory,
    private val cardOrderUseCase: CardOrderResolver,
    private val dismissModal: () -> Unit,
    private val trackAnalyticsUseCase: NotificationBadgePresenter,
    private val notificationCountUseCase: GetNotificationCountUseCase,

    private val customItemRegistry: FactoryRegistry,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    /**
     * May be null; getAppDomain falls back to the app domain in core config, while the footer,
     * analytics and footer clicks pass this value through unchanged.
     */
    private val appDomain = appDomain

    /**
     * Assigned as the last step of init, then replaced by startObservingSession whenever a
     * non-null session arrives; the timer reads it on every tick, so a new session changes the
     * shown duration.
     */
    private var session: Session

    /**
     * Kept so startObservingSession can cancel the previous collector before starting another,
     * which stops collectors from piling up when the session flow is restarted.
     */
    private var sessionObserverJob: Job? = null

    // Bonus bets cached after the first wallet lookup.
    private var bonusBets: Set<ProductFilterEntry>? = null

    /**
     * WhileSubscribed with no timeout starts the upstream on the first collector, cancels it when
     * the last one leaves and runs it again from the start on the next subscription, so Hidden and
     * Loaded are emitted again and the data is reloaded.
     */
    private fun <T> stateInScope(flow: Flow<T>, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, SharingStarted.WhileSubscribed(), initialValue)

    // Refresh signal for reloading the menu after a link action completes with refreshUponCompletion set.
    private val menuRefreshFlow = MutableSharedFlow<Unit>()

    /**
     * The load functions only build cold flows here, so fields declared further down, such as
     * notificationCountFlow, are first read when a collector subscribes.
     */
    val sessionState: StateFlow<SessionState> = stateInScope(loadSessionComponentState(), SessionState.Idle)
    val menuState: StateFlow<MenuState> = stateInScope(loadMenuComponentState(), MenuState.Idle)
    val footerState: StateFlow<IconState> = stateInScope(loadFooterComponentState(), IconState.Idle)

    /**
     * Starts at 0 and changes only when a menu load finds a notifications indicator;
     * handleMenuAction reads it to resolve badges for analytics.
     */
    private val notificationCountFlow = MutableStateFlow(0)

    val notificationCountState: StateFlow<Int> = notificationCountFlow

    /**
     * Computed once at construction from the constructor domain or, failing that, the config
     * domain, which may still be null; nothing here writes it again.
     */
    private val appDomainFlow = MutableStateFlow(
        resolveAppDomainState(appDomain ?: coreConfig().getConfig()?.appDomain)
    )

    val appDomainState = appDomainFlow.asStateFlow()

    /**
     * Starts as one primary card for the constructor domain; the coroutine in init may replace it
     * with a primary and secondary pair.
     */
    private val walletComponentsFlow = MutableStateFlow(
        listOf(
            walletComponentViewModelFactory.create(
                appDomain,
                role = CardRole.PRIMARY,
            )
        )
    )

    val walletComponents = walletComponentsFlow.asStateFlow()

    init {
        // The wallet list is replaced only when the domain is Sportsbook or a futures domain, the
        // config version is supported, multi-wallet is enabled and a card order is resolved; in
        // every other case the single primary card stays.
        scope.launch {
            val resolvedAppDomain = appDomain ?: coreConfig().getConfig()?.appDomain

            /* For supported app domains and config versions, load the primary and secondary
             * wallet order when the multi-wallet feature is enabled.
             */
            if ((resolvedAppDomain is AppDomain.Sportsbook ||
                        resolvedAppDomain.isFuturesDomain()) &&
                isVersionSupported(coreConfig().getConfig()?.version)
            ) {
                // Only Sportsbook and NewVentures carry a region; any other futures domain passes
                // null to the card order resolver.
                val region = when (resolvedAppDomain) {
                    is AppDomain.Sportsbook -> resolvedAppDomain.region
                    is AppDomain.NewVentures -> resolvedAppDomain.region
                    else -> null
                }

                // Comparing with true treats a missing flag the same as false.
                val isMultiWalletFeatureEnabled =
                    priroVoConfigUseCase.get(resolvedAppDomain).walletConfig.enableMultiWallet == true

                val cardOrder =
                    if (isMultiWalletFeatureEnabled) cardOrderUseCase.resolveCardOrder(region) else null

                // A null order, whether the feature is off or the resolver found none, leaves the
                // list unchanged.
                if (cardOrder != null) {
                    // Both replacement cards are built with isPreview set and take their domains
                    // from the resolved order, not from the constructor domain.
                    walletComponentsFlow.value = listOf(
                        walletComponentViewModelFactory.create(
                            cardOrder.primary,
                            role = CardRole.PRIMARY,
                            isPreview = true,
                        ),
                        walletComponentViewModelFactory.create(
                            cardOrder.secondary,
                            role = CardRole.SECONDARY,
                            isPreview = true,
                        ),
                    )
                }
            }
        }

        this.session = session
    }

    /**
     * Uses the constructor domain, possibly null, whereas the menu uses getAppDomain, which throws
     * when no domain can be found.
     */
    private suspend fun constructFooterComponentState() =
        getPriroVoConfig(appDomain).footer.let {
            IconState.Loaded(it.icon, it.text)
        }

    /**
     * Reads the config and builds every item state on the IO dispatcher, including the
     * notification count and bonus bet lookups, then wraps the list as Loaded.
     */
    private suspend fun constructMenuComponentState() = withContext(Dispatchers.IO) {
        getMenuItemStates(getAppDomain())
    }.let { MenuState.Loaded(it) }

    /**
     * Waits for the prior session; when there is none, lastLogin is null. The duration comes from
     * the current session and is an empty string when the formatter returns null.
     */
    private suspend fun constructSessionComponentState(): SessionState.Loaded =
        account()
            .getPriorSessionAsync()
            .await()
            ?.let { parsePriorSessionUseCase.formatSessionDate(it.created) }
            .let {
                SessionState.Loaded(
                    lastLogin = it,
                    sessionDuration = formattedSessionDuration(session).orEmpty(),
                )
            }

    /**
     * Delegated actions are kept only when the delegated use case can handle them for the current
     * domain, and custom items only when the registry has a factory for their id; all other
     * actions pass.
     */
    private fun ensureAnyDelegateFunctionsCanBeHandled(action: MenuAction): Boolean = when (action) {
        is MenuAction.Delegated -> handleMenuActionDelegatedUseCase.canHandle(action, getAppDomain())
        is MenuAction.CustomItem -> customItemRegistry.getFactory(action.itemId) != null
        else -> true
    }

    /**
     * The first call fetches free bets and caches them for the life of this object, so later menu
     * refreshes reuse that set.
     */
    private suspend fun fetchBonusBetsText(productKey: String): String? {
        val bets = bonusBets ?: wallet().getFreeBetsAsync().await().also {
            bonusBets = it
        }

        val text = filterByProduct(bets, productKey)
        // Adds up the balances of the bets matching the product, for example 2.5 and 7.5 give
        // 10.0; total is null when the filter returns null.
        val total = text?.fold(0f) { sum, bet -> sum + bet.balance }
        // With no matching bets, the expiry formatter receives an empty list.
        val expiry = text
            ?.map { it.expiry }
            .orEmpty().let(bonusBetExpiryTextUseCase::formatExpiry)

        // takeIf on this object only gates on a positive total. Total is non-null inside because a
        // null total fails the check as 0, and a missing context also yields null, which the menu
        // turns into an empty string.
        return takeIf { (total ?: 0f) > 0f }?.run {
            coreConfig().context?.getString(
                R.string.bonus_bets_text,
                formatAmount(total!!),
                expiry.orEmpty(),
            )
        }
    }

    /**
     * Looked up on every call; throws when the account service is not registered.
     */
    private fun account() = coreIoC.get(IAccount::class.java)
        ?: throw IllegalArgumentException("Please ensure that IAccount is registered on CoreIoC")

    private suspend fun getPriroVoConfig(appDomain: AppDomain?) =
        priroVoConfigUseCase.get(appDomain)
            ?: throw IllegalArgumentException("Unable to retrieve PriroVo config")

    private fun coreConfig() = coreIoC.get(ICoreConfig::class.java)
        ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    /**
     * Resolution order is the constructor domain, then the config domain; when both are null the
     * call throws.
     */
    private fun getAppDomain() = appDomain
        ?: coreConfig().getConfig()?.appDomain
        ?: throw IllegalArgumentException("Please ensure that AppDomain is set in CoreConfig")

    private suspend fun getMenuItemStates(appDomain: AppDomain): List<MenuItemState> {
        val menuItems = getPriroVoConfig(appDomain).items
        val states = mutableListOf<MenuItemState>()

        // Load the notification count when the menu contains a notifications indicator
        if (NotificationIndicatorUtils.hasNotificationsIndicator(menuItems)) {
            // Fetched before any items are built, so badge resolution during the load sees the new
            // count.
            notificationCountFlow.value = notificationCountUseCase.execute()
        }

        // Advances only to the next value returned for an item that produced a state; when the
        // first item is filtered out, the second item still receives 1.
        var pendingBonusCount = 1

        for (item in menuItems) {
            val (state, next) = MenuItemState.fromMenuItem(
                menuItem = item,
                appDomain = appDomain,
                actionFilter = { it != null && ensureAnyDelegateFunctionsCanBeHandled(it) },
                translationProvider = { fetchBonusBetsText(it).orEmpty() },
                menuItemCount = pendingBonusCount
            )
            if (state != null) {
                states.add(state)
                pendingBonusCount = next
            }
        }

        return states
    }

    private fun wallet() = coreIoC.get(IWallet::class.java)
        ?: throw IllegalArgumentException("Please ensure that IWallet is registered on CoreIoC")

    private fun handleMenuAction(menuItem: MenuItemState) {
        val menuAction = menuItem.action

        scope.launch {
            val eventName = menuItem.eventName

            if (!eventName.isNullOrBlank()) {
                val parentId = menuItem.parentId
                // Searches only the top-level items of the current Loaded menu, so the parent is
                // null while the menu is Hidden or Idle or when no id matches.
                val parentMenuItem = if (!parentId.isNullOrBlank()) {
                    val loaded = menuState.value as? MenuState.Loaded
                    loaded?.menuItems?.filterIsInstance<MenuItemState>()?.firstOrNull { it.id == parentId }
                } else {
                    null
                }

                // The parent's badge wins; the item's own badge is used only when the parent is
                // missing or resolves none, both computed from the current count.
                val resolvedNotificationBadge = parentMenuItem?.resolveBadge(notificationCountState.value)
                    ?: menuItem.resolveBadge(notificationCountState.value)

                // Sent only for items with a non-blank event name; a missing link URL is sent as
                // an empty string.
                trackAnalyticsUseCase.showNotification(
                    appDomain,
                    menuItem.id,
                    menuItem.label,
                    menuItem.position,
                    menuItem.raw?.linkUrl ?: "",
                    menuItem.label,
                    menuItem.eventName,
                    resolvedNotificationBadge,
                )
            }

            // Waits for the action to finish so that any refresh happens after it.
            handleMenuActionUseCase.execute(menuAction, getAppDomain(), scope)
                .await()

            // Refresh the menu when a link asks for it, or refresh the wallets after a wallet action
            when (menuAction) {
                is MenuAction.Link -> {
                    if (menuAction.refreshUponCompletion) {
                        // The shared flow has no replay, so the signal reaches
                        // loadMenuComponentState only while the menu state is collected; otherwise
                        // it is dropped.
                        menuRefreshFlow.emit(Unit)
                    }
                }

                is MenuAction.Wallet2 -> walletComponents.value.forEach {
                    // Refreshes every card in the current list, whether that is one card or the
                    // two-card order.
                    it.requestRefresh()
                }

                else -> Unit
            }
        }
    }

    /**
     * Returns at once unless the session panel is Loaded; otherwise it emits a copy with a new
     * duration each second and stops once the state is no longer Loaded or the collecting
     * coroutine is cancelled.
     */
    private suspend fun launchTimer(onTick: suspend (SessionState) -> Unit) {
        if (sessionState.value !is SessionState.Loaded) return

        delay(1000)

        while (true) {
            (sessionState.value as? SessionState.Loaded)?.run {
                onTick(copy(sessionDuration = formattedSessionDuration(session).orEmpty()))
            }

            if (sessionState.value !is SessionState.Loaded) return

            delay(1000)
        }
    }

    private fun loadFooterComponentState(): Flow<IconState> = flow {
        emit(IconState.Hidden)
        emit(constructFooterComponentState())
    }

    /**
     * Each signal, starting with the one from onStart, collects initialLoad again, so every
     * refresh emits Hidden and then a rebuilt Loaded menu.
     */
    private fun loadMenuComponentState(): Flow<MenuState> {
        val initialLoad = flow<MenuState> {
            emit(MenuState.Hidden)
            emit(constructMenuComponentState())
        }

        // Listen for refresh triggers (from link actions with refreshUponCompletion)
        return menuRefreshFlow
            .onStart { emit(Unit) } // Trigger initial load
            .transform { emitAll(initialLoad) }
    }

    /**
     * Order matters: the observer starts only after the first Loaded value, and launchTimer then
     * keeps this flow running so that its ticks go through emit.
     */
    private fun loadSessionComponentState(): Flow<SessionState> = flow {
        emit(SessionState.Hidden)
        emit(constructSessionComponentState())

        startObservingSession()

        launchTimer { emit(it) }
    }

    /**
     * A non-null session replaces the one the timer reads; null means the session ended and the
     * modal is dismissed on mainDispatcher. When no change flow is returned, nothing is collected.
     */
    private fun startObservingSession() {
        sessionObserverJob?.cancel()
        sessionObserverJob = scope.launch {
            account()
                .observeSessionChanges(appDomain)
                ?.collectLatest {
                    val updatedSession = it
                    if (updatedSession != null) {
                        session = updatedSession
                    } else {
                        // Session ended; dismiss the modal on the main dispatcher
                        scope.launch(mainDispatcher) {
                            dismissModal()
                        }
                    }
                }
        }
    }

    /**
     * Handles a footer icon click by delegating it to the footer icon action use case.
     */
    fun onFooterIconClick(icon: FooterIcon) {
        handleFooterIconActionUseCase.handleIcon(icon, appDomain)
    }

    /**
     * Handles menu item clicks, showing the item's pre-alert first when it has one.
     */
    fun onMenuItemClick(menuItem: MenuItemState) {
        // With a pre-alert, the action runs only from the accept button and the deny button does
        // nothing; without one, the action runs at once.
        menuItem.preAlert?.also {
            // Throws IllegalArgumentException when IVelbeVo is not registered, before any
            // alert is shown.
            val velbeVo = coreIoC
                .get(IVelbeVo::class.java)
                ?: throw IllegalArgumentException("Please ensure IVelbeVo is registered on ICoreIoC")

            velbeVo.presentAlert(
                VelbeVoAlertConfig(
                    it.title,
                    it.message,
                    VelbeVoAlertCta(
                        it.accept.text,
                        { handleMenuAction(menuItem) },
                        it.accept.destructive,
                    ),
                    it.deny?.let { denyCta ->
                        VelbeVoAlertCta(
                            denyCta.text,
                            {},
                            denyCta.destructive,
                        )
                    },
                    VelbeVoAlertVariant.SYSTEM,
                    null,
                )
            )
        } ?: handleMenuAction(menuItem)
    }

    /**
     * Delegates notification badge analytics to [NotificationBadgePresenter].
     **/
    fun trackNotificationBadge(
        isSystemPermissionGranted: Boolean,
        label: String,
        id: String,
        position: Int,
        badge: NotificationBadge,
    ) {
        trackAnalyticsUseCase.showBadge(
            appDomain,
            isSystemPermissionGranted,
            label,
            id,
            position,
            badge,
        )
    }

    /**
     * Delegates hub-seen analytics to [NotificationBadgePresenter].
     **/
    fun trackViewed() {
        trackAnalyticsUseCase.markSeen(appDomain)
    }
}
