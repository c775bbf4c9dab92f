package com.cylanix.libs.prirovo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import api.AccountApi
import app.api.CoreApiIdentities
import app.config3.AppDomain2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import app.user.Session
import com.cylanix.libs.prirovo.config.PriroVoConfigStore
import com.cylanix.libs.prirovo.config.PriroVoContextConfigStore
import com.cylanix.libs.prirovo.config.parser.EndpointsConfigParser
import com.cylanix.libs.prirovo.config.parser.FooterParser
import com.cylanix.libs.prirovo.config.parser.MenuConfigParser
import com.cylanix.libs.prirovo.config.parser.PriroVoConfigParser
import com.cylanix.libs.prirovo.config.parser.WalletParser
import com.cylanix.libs.prirovo.di.PriroVoModule2
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.state.CardRole
import com.cylanix.libs.prirovo.state.WalletState
import com.cylanix.libs.prirovo.ui.composables.WalletComponent
import com.cylanix.libs.prirovo.usecase.AccountUseCase
import com.cylanix.libs.prirovo.usecase.DelegatedNavigationUseCase
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase
import com.cylanix.libs.prirovo.usecase.LogoutUseCase
import com.cylanix.libs.prirovo.usecase.OpenExternallyOrNavigateUseCase
import com.cylanix.libs.prirovo.usecase.WalletActionUseCase
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker
import com.cylanix.libs.prirovo.wallet.SharedPreferencesWalletStorage
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory
import com.cylanix.libs.prirovo.wallet.usecase.CreateWalletComponentStateUseCase
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase
import com.cylanix.skillgames.MainApplication
import com.pelvenor.PxTestHost
import dagger.internal.DoubleCheck
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import network.RetrofitFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.HostReactContext
import start.JsValues
import start.RnHost
import start.pumpUntil
import stubs.servers.prirovo.PriroVoServer
import stubs.servers.wallet.WalletServer

/**
 * The hub's wallet card as the hub builds it: the wallet started by JS (WalletModule) on the app's config, the hub's
 * wallet config from the hub config service, the balance from the wallet backend; shown, hidden and kept hidden.
 */
@RunWith(RobolectricTestRunner::class)
class PriroVoWalletCardTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val react = HostReactContext(app, app.reactPackages)
    private val wallet = WalletServer()
    private val hub = PriroVoServer(PriroVoServer.HUB_CONFIG_PORT)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun session(token: String) = object : Session {
        override val sessionId = "s-1"
        override val token = token
        override val expires = Date(System.currentTimeMillis() + 600_000)
        override val loginExpires = expires
        override val userId = "player-1"
        override val product = "skilledGames"
        override val region = "NJ"
    }

    @Before
    fun start() {
        PxTestHost.context(app)
        RnHost.call(react, "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"NJ"},"environment":{"type":"custom","api":"${wallet.baseUrl}","web":"${wallet.baseUrl}"},"clientAuthToken":"client-1"}]"""))
        if (ServiceLocator.instance.get(CoreApiIdentities::class.java) == null) DefaultEndpointConfigSource.getInstance().initialize()
        wallet.startSession("tok-1", "player-1")
        wallet.openAccount("player-1", "CASH", "USD", "250.00")
        // The account side's part (its facade is not in the build yet): the signed-in player's session.
        if (ServiceLocator.instance.get(AccountApi::class.java) == null) {
            ServiceLocator.instance.register(AccountApi::class.java, Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, method, _ ->
                require(method.name == "getSessionAsync") { "not used here: ${method.name}" }
                CompletableDeferred(session("tok-1"))
            })
        }
        RnHost.call(react, "WalletModule", "initialize", JsValues.parseArgs("[]"))
        hub.hubConfigs["1/skilledGames/us/nj/standard-user/android.json"] = """
            {"version": "7",
             "wallet": {"enable_deposit": true, "enable_withdraw": true,
               "main_balance": {"id": "playable", "label": "Balance"},
               "show_balance_if_zero": {"playable": true},
               "wallet_items": [{"id": "bonus", "label": "Bonus", "order": 2, "nested": true}],
               "actions": {"on_playable_balance_click": "balance_details"},
               "labels": {"balance_details": "Balance details"},
               "playable_balance_dialog_content": {"content": "Money you can play with"}},
             "items": [],
             "footer": {"id": "f", "text": "Play responsibly", "icon": {"item": {"id": "rg_logo"}, "target_url": {"path": " "}}}}
        """.trimIndent()
    }

    @After
    fun stop() {
        scope.cancel()
        hub.close()
        wallet.close()
    }

    private class NotVip : AccountUseCase {
        override suspend fun load() = false
        override suspend fun loadForProduct(product: AppDomain2?): List<app.user.ContactDetailStatus>? = null
        override fun getUser(): Deferred<app.user.User?> = CompletableDeferred(null)
    }

    /** The card's view model as the hub's screen graph (PriroVoViewModelModule) builds it. */
    private fun card(): com.cylanix.libs.prirovo.wallet.WalletComponentViewModel {
        val ioc = ServiceLocator.instance
        val observability = ObservabilityListener { }
        val module = PriroVoModule2()
        val configUseCase = GetPriroVoConfigUseCase(scope, ioc, PriroVoContextConfigStore(EndpointsConfigParser(), ioc),
            PriroVoConfigStore(PriroVoConfigParser(WalletParser(), FooterParser(), MenuConfigParser(IndicatorVisibilityChecker(), IsItemAllowedUseCase(ioc)), observability),
                ioc, RetrofitFactory(DoubleCheck.lazy { OkHttpClient() }), observability), NotVip(), observability)
        val badges = module.provideTrackAnalyticsUseCase(ioc, configUseCase, scope)
        val storage = SharedPreferencesWalletStorage(ioc)
        val dialogs = module.provideVelbeVo()
        val menuActions = HandleMenuActionUseCase(
            OpenExternallyOrNavigateUseCase(dialogs, ExternalLinkLauncher(ioc, observability)),
            LogoutUseCase(ioc, badges, PriroVoActionTracker()),
            WalletActionUseCase(ioc),
            DelegatedNavigationUseCase(dialogs) { null },
        )
        val terms = HasAcceptedTermsUseCase(ioc, module.provideTermsStatusClient(module.provideTermsStatusFactory(DoubleCheck.lazy { OkHttpClient() }, ioc), observability), observability)
        val factory = WalletComponentViewModelFactory(ioc, CreateWalletComponentStateUseCase(ioc, storage, observability, terms),
            storage, configUseCase, scope, menuActions, badges)
        return factory.create(AppDomain2.SkilledGames("NJ"), CardRole.PRIMARY)
    }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(activity.window.decorView)
        val out = mutableListOf<SemanticsNode>()
        fun collect(n: SemanticsNode) { out += n; n.children.forEach(::collect) }
        roots.forEach { collect(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    private fun texts(activity: ComponentActivity) =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theCardShowsThePlayersBalanceFromTheWalletAndHidesItOnRequest() {
        val viewModel = card()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContentView(ComposeView(activity).apply { setContent { WalletComponent(viewModel) } })
        assertTrue(pumpUntil { idle(); viewModel.uiState.value is WalletState.Loaded && "$250.00" in texts(activity) })
        val shown = texts(activity)
        assertTrue("$shown ${hub.requests}", shown.containsAll(listOf("Balance", "$250.00", "Bonus", "Deposit", "Withdraw", "Balance details")))
        assertTrue(wallet.requests.any { it.startsWith("GET /account/dynamic/wallet") })

        val hide = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Hide" } }
        hide.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(pumpUntil { idle(); "$250.00" !in texts(activity) })
        assertFalse(SharedPreferencesWalletStorage(ServiceLocator.instance).getShowBalance())
        assertEquals("Show", texts(activity).first { it == "Show" })
    }
}
