/*
 * Keeps one hub instance that presents the account screen in a full-screen modal, dismisses it and
 * answers plugin messages. initialize must run first: it injects the fields, and ioc() and scope()
 * throw until it has. present adds each opened modal to openModals, and the modal's dismiss
 * listener removes it again; closeAll, which release and dismissAll use, dismisses a copy of that
 * list. Messages from both plugins go through onReceiveMessage, which maps each method to present,
 * dismissAll or the showBalance property and returns a JSON string or a failed Result.
 */
package com.cylanix.libs.prirovo

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.AccountApi
import app.config3.AppDomain2 as AppDomain
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.modal.ModalDialog
import app.modal.VelbeVoConfig
import app.prirovo.PriroVoAction as AccountHubAction
import app.user.Session
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsPresenter
import com.cylanix.libs.prirovo.di.PriroVoModule
import com.cylanix.libs.prirovo.di.rememberPriroVoComposableComponent
import com.cylanix.libs.prirovo.plugins.PriroVoMethod
import com.cylanix.libs.prirovo.plugins.PriroVoPlugin
import com.cylanix.libs.prirovo.plugins.PriroVoPlugin2
import com.cylanix.libs.prirovo.plugins.AppDomainParser
import com.cylanix.libs.prirovo.plugins.OnMessagingError
import com.cylanix.libs.prirovo.state.PriroVoInput
import com.cylanix.libs.prirovo.ui.composables.PriroVoRoot
import com.cylanix.libs.prirovo.usecase.AccountUseCaseFactory
import com.cylanix.libs.prirovo.usecase.DelegatedNavigationUseCase
import com.cylanix.libs.prirovo.usecase.PriroVoFlowLogger
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase
import coreconfig.ICoreConfig
import coreconfig.config
import hub.AccountHub
import hub.AccountHubDelegate
import hub.ItemContent
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import modal.IModalPresenter
import org.json.JSONObject

/**
 * The account hub: a screen over the app with the user's session, wallet cards, menu and footer.
 * [initialize] fills it from its injector (PriroVoModule, through PriroVoWiring) and registers its
 * plugins: the web view plugin and the CoreIoC topic `um-account-hub`.
 */
class PriroVo private constructor() : AccountHub, HubLifecycle {

    /**
     * These fields stay null until initialize runs the injector. The hub's view reads several of
     * them with !!, so it must not be built before then.
     */
    @JvmField var priroVoActionTracker: PriroVoActionTracker? = null
    @JvmField var priroVoVelbeVo: DialogPresenter? = null
    @JvmField var coreIoC: CoreIoC? = null
    @JvmField var coroutineScope: CoroutineScope? = null
    @JvmField var customItemRegistry: FactoryRegistry? = null
    @JvmField var getUserUseCaseFactory: AccountUseCaseFactory? = null
    @JvmField var hasAcceptedTermsUseCase: HasAcceptedTermsUseCase? = null
    @JvmField var logEventUseCase: PriroVoFlowLogger? = null
    @JvmField var verifyContactDetailsPresenter: ContactDetailsPresenter? = null
    @JvmField var walletLocalStorage: WalletBalanceStore? = null

    /**
     * The menu's navigation reads this through a lambda at call time, so a delegate set after the
     * hub opened still receives its actions.
     */
    private var delegate: AccountHubDelegate? = null
    /**
     * Every modal the hub has open. Each access synchronizes on the list itself.
     */
    private val openModals = mutableListOf<ModalDialog>()

    companion object {
        const val IOC_TOPIC = "um-account-hub"

        // Created on first use under a lock; getInstance always returns this one object.
        private val shared: PriroVo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PriroVo() }

        @JvmStatic
        fun getInstance(): PriroVo = shared
    }

    /**
     * coreIoC also serves as the initialized marker: initialize returns early once it is set.
     */
    private fun ioc(): CoreIoC = coreIoC ?: error("PriroVo is not initialized: call initialize() first")

    private fun scope(): CoroutineScope = coroutineScope ?: error("PriroVo is not initialized: call initialize() first")

    /**
     * Resolved from CoreIoC on every read, not cached, so each getter fails with its own message
     * when its service is missing.
     */
    private val coreConfig: ICoreConfig
        get() = requireNotNull(ioc().resolve(ICoreConfig::class.java)) {
            "Please ensure that ICoreConfig is registered on CoreIoC"
        }

    private val account: AccountApi
        get() = requireNotNull(ioc().resolve(AccountApi::class.java)) {
            "Please ensure that IAccount is registered on CoreIoC"
        }

    private val modalPresenter: IModalPresenter
        get() = requireNotNull(ioc().resolve(IModalPresenter::class.java)) {
            "Please ensure that IModalPresenter is registered on CoreIoC"
        }

    /** Fills the hub from its injector, registers it on CoreIoC and registers its plugins; once. */
    @Synchronized
    override fun initialize() {
        // Makes initialize idempotent; because the method is @Synchronized, concurrent callers
        // cannot inject twice.
        if (coreIoC != null) return
        // Injection must come first, since it sets coreIoC and coroutineScope, which the following
        // lines read.
        PriroVoModule.builder().build().inject(this)
        val ioc = ioc()
        ioc.register(AccountHub::class.java, this)
        // The raw method names the CoreIoC plugin accepts; any other name fails with
        // MethodNotHandled.
        val methods = PriroVoMethod.values().map { it.rawValue }.toSet()
        ioc.register(PriroVoPlugin2().create(methods) { _, method, params ->
            val priroVoMethod = PriroVoMethod.fromRawValue(method) ?: throw OnMessagingError.MethodNotHandled
            // getOrThrow turns a failed Result back into an exception for the CoreIoC plugin,
            // while the web view plugin gets the Result itself.
            onReceiveMessage(priroVoMethod, params, AppDomainParser.parse(params)).getOrThrow()
        })
        // The web view plugin uses the app domain it was given and parses the payload only when
        // that is null.
        PluginRegistry.instance.registerPlugin(PriroVoPlugin(scope()) { method, payload, appDomain ->
            onReceiveMessage(method, payload, appDomain ?: AppDomainParser.parse(payload))
        })
    }

    /** Closes what the hub has open and forgets the delegate and the custom items' hosts' state. */
    override fun release() {
        delegate = null
        // Dismisses each open modal the hub tracks.
        closeAll()
    }

    /** Answers a plugin message: [PriroVoMethod]s with the app domain of the page or payload. */
    internal suspend fun onReceiveMessage(method: PriroVoMethod, payload: String?, appDomain: AppDomain?): Result<String> =
        runCatching {
            // runCatching wraps the whole when, so any exception, including a JSON parse error in
            // the payload, becomes a failed Result instead of propagating.
            when (method) {
                // Answers {} only after the hub has closed again, not when it opens.
                PriroVoMethod.PresentPriroVoAsync -> { present(appDomain).await(); "{}" }
                PriroVoMethod.DismissAll -> { dismissAll().await(); "{}" }
                PriroVoMethod.GetShowBalance -> JSONObject().put("showBalance", showBalance).toString()
                PriroVoMethod.SetShowBalance -> {
                    // Example: the payload {"showBalance":true} gives true. A payload without that
                    // key, or no payload, keeps the current value, and an unparsable payload fails
                    // the Result.
                    val show = payload?.let { JSONObject(it).optBoolean("showBalance", showBalance) } ?: showBalance
                    showBalance = show
                    JSONObject().put("showBalance", show).toString()
                }
            }
        }

    /**
     * Without wallet storage, the getter reads false and the setter does nothing.
     */
    override var showBalance: Boolean
        get() = walletLocalStorage?.getShowBalance() ?: false
        set(value) {
            val store = walletLocalStorage ?: return
            // Unchanged values are neither written nor tracked, so the event fires only on a real
            // change.
            if (store.getShowBalance() == value) return
            store.setShowBalance(value)
            priroVoActionTracker?.send(
                PriroVoActionTracker.PriroVoActionEvent(AccountHubAction.UserShowBalanceUpdatedEvent(value), null),
            )
        }

    /**
     * Opens the hub in a full-screen modal for the user's session (none: nothing opens), then asks
     * the user to verify the contact details when they are due. Completes when the hub is closed.
     */
    override fun present(appDomain: AppDomain?): Deferred<Unit> {
        // Completed on dismissal or when there is no session, and completed exceptionally on any
        // failure before the dismiss listener is set.
        val closed = CompletableDeferred<Unit>()
        scope().launch(Dispatchers.Main) {
            try {
                // An explicit domain takes precedence; otherwise the configured one is used, which
                // may be null.
                val domain = appDomain ?: coreConfig.config?.appDomain
                val session = account.getSessionAsync(app.user.SessionHint.Normal, domain).await()
                if (session == null) {
                    closed.complete(Unit)
                    return@launch
                }
                logEventUseCase?.logEvent(JSONObject().put("event", "present").put("product", domain?.toString()).toString())
                val getUserUseCase = getUserUseCaseFactory!!.createUseCase(domain)
                // The view is built inside presentModal, before the modal exists, so it receives
                // this deferred and gets the modal once presentModal returns.
                val modalRef = CompletableDeferred<ModalDialog>()
                val modal = modalPresenter.presentModal(VelbeVoConfig(titleText = "Account", appDomain = domain)) { context ->
                    hubView(context, PriroVoInput(domain, session, modalRef), getUserUseCase, domain)
                }.await()
                modalRef.complete(modal)
                // Tracked so closeAll can dismiss it; the dismiss listener below removes it again.
                synchronized(openModals) { openModals.add(modal) }
                // On dismissal, logs the event, tracks PriroVoEndedEvent for this domain and
                // completes the deferred the caller awaits.
                modal.setOnDismissListener {
                    synchronized(openModals) { openModals.remove(modal) }
                    logEventUseCase?.logEvent(JSONObject().put("event", "dismiss").put("product", domain?.toString()).toString())
                    priroVoActionTracker?.send(PriroVoActionTracker.PriroVoActionEvent(AccountHubAction.PriroVoEndedEvent, domain))
                    closed.complete(Unit)
                }
                // The contact-details check needs a domain and is skipped without one.
                if (domain != null) {
                    verifyContactDetailsPresenter?.onContactDetailsRequested(session, domain, getUserUseCase)
                }
            } catch (e: Exception) {
                closed.completeExceptionally(e)
            }
        }
        return closed
    }

    private fun hubView(
        context: android.content.Context,
        input: PriroVoInput,
        getUserUseCase: com.cylanix.libs.prirovo.usecase.AccountUseCase,
        appDomain: AppDomain?,
    ): View = ComposeView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContent {
            // Built when the Compose content is set, so the injected fields must be set by then.
            PriroVoRoot(
                rememberPriroVoComposableComponent(
                    input = input,
                    getUserUseCase = getUserUseCase,
                    walletLocalStorage = walletLocalStorage!!,
                    handleMenuActionDelegatedUseCase = DelegatedNavigationUseCase(priroVoVelbeVo!!) { delegate },
                    tracker = priroVoActionTracker!!,
                    hasAcceptedTermsUseCase = hasAcceptedTermsUseCase!!,
                    customItemRegistry = customItemRegistry!!,
                ),
                appDomain,
            )
        }
    }

    private fun closeAll() {
        // Copies the list under the lock and dismisses outside it, because dismiss listeners
        // remove entries from the same list.
        val modals = synchronized(openModals) { openModals.toList() }
        modals.forEach { it.dismiss() }
    }

    override fun dismissAll(): Deferred<Unit> {
        val done = CompletableDeferred<Unit>()
        // scope() is read on the calling thread, so a call before initialize throws here instead
        // of failing the returned deferred.
        scope().launch {
            withContext(Dispatchers.Main) {
                closeAll()
                // Then asks the modal presenter to dismiss all its modals; if no presenter is
                // registered, that step is skipped.
                ioc().resolve(IModalPresenter::class.java)?.dismissAllModals()
            }
            done.complete(Unit)
        }.invokeOnCompletion { cause ->
            // A failed dismissal fails the returned deferred instead of leaving it open
            if (cause != null) done.completeExceptionally(cause)
        }
        return done
    }

    /**
     * Example: observing domain A passes actions tagged A or with no domain and drops those tagged
     * B; observing null passes all actions.
     */
    override fun observeActions(appDomain: AppDomain?): Flow<AccountHubAction> =
        requireNotNull(priroVoActionTracker) { "PriroVo is not initialized: call initialize() first" }.events
            .filter { appDomain == null || it.appDomain == null || it.appDomain == appDomain }
            .map { it.action }

    /**
     * Before initialize injects a registry, items go to FactoryRegistry.instance.
     */
    override fun setCustomItem(itemId: String, content: ItemContent) {
        (customItemRegistry ?: FactoryRegistry.instance).register(itemId, content)
    }

    override fun removeCustomItem(itemId: String) {
        (customItemRegistry ?: FactoryRegistry.instance).unregister(itemId)
    }

    /**
     * Can be set or cleared at any time; an open hub's menu reads it when an action is delegated.
     */
    override fun setDelegate(delegate: AccountHubDelegate?) {
        this.delegate = delegate
    }
}
