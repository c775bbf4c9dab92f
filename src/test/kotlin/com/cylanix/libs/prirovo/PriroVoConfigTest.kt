/*
 * Tests GetPriroVoConfigUseCase against a PriroVoServer that serves hub configs by path. Each test
 * registers JSON under a path, and configFor builds the use case for a domain, a VIP flag and a
 * biometrics availability. configFor returns the parsed PriroVoConfig together with the server's
 * request log. The paths show that the region is lower-cased and the segment is "vip" or
 * "standard-user" according to the account use case. A region with no config falls back to
 * "default-region", and with no remote config at all the bundled one is used.
 */
package com.cylanix.libs.prirovo

import app.auth.AuthState
import app.auth.BiometricsAvailabilityProvider
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.ioc.ServiceLocator
import app.prirovo.config.Action
import app.prirovo.config.PriroVoConfig
import app.user.User
import com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.libs.prirovo.config.PriroVoConfigStore
import com.cylanix.libs.prirovo.config.PriroVoContextConfigStore
import com.cylanix.libs.prirovo.config.parser.EndpointsConfigParser
import com.cylanix.libs.prirovo.config.parser.FooterParser
import com.cylanix.libs.prirovo.config.parser.MenuConfigParser
import com.cylanix.libs.prirovo.config.parser.PriroVoConfigParser
import com.cylanix.libs.prirovo.config.parser.WalletParser
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.usecase.AccountUseCase
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import network.RetrofitFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.servers.prirovo.PriroVoServer

@RunWith(RobolectricTestRunner::class)
class PriroVoConfigTest {
    private val server = PriroVoServer(PriroVoServer.HUB_CONFIG_PORT)

    @After
    fun stop() = server.close()

    /**
     * The wallet and footer parts are fixed and only the menu items vary. A balance click of
     * "tax_center" becomes the TaxCenter action, "playable" false becomes showBalanceIfZero false,
     * and the footer's path of one space becomes TargetUrl.Empty.
     */
    private fun hubConfig(vararg items: String) = """
        {"version": "7",
         "wallet": {"enable_deposit": true, "enable_withdraw": false,
           "main_balance": {"id": "playable", "label": "Balance"},
           "show_balance_if_zero": {"playable": false},
           "wallet_items": [{"id": "bonus", "label": "Bonus", "order": 2, "nested": true}],
           "actions": {"on_playable_balance_click": "tax_center"},
           "labels": {"balance_details": "Details"},
           "playable_balance_dialog_content": {"content": "Play money"}},
         "items": [${items.joinToString(",")}],
         "footer": {"id": "f", "text": "Footer", "icon": {"item": {"id": "rg_logo"}, "target_url": {"path": " "}}}}
    """.trimIndent()

    /**
     * Availability is fixed per test. NO_DATA is the default, and DATA is what keeps the security
     * item in the menu.
     */
    private class Biometrics(val availability: BiometricsAvailability) : BiometricsAvailabilityProvider {
        override fun getAvailability(): Deferred<BiometricsAvailability> = CompletableDeferred(availability)
        override fun getCredentialsResult(): Deferred<AuthState> = CompletableDeferred(AuthState.SignedOut)
    }

    /**
     * load() returns the flag, which picks the "vip" path segment over "standard-user".
     */
    private class Vip(val vip: Boolean) : AccountUseCase {
        override suspend fun load() = vip
        override suspend fun loadForProduct(product: AppDomain2?): List<app.user.ContactDetailStatus>? = null
        override fun getUser(): Deferred<User?> = CompletableDeferred(null)
    }

    /** The hub's config use case as the hub's Dagger graph wires it, on a QA config (its "dev" endpoint). */
    private fun configFor(domain: AppDomain2, vip: Boolean = false, biometrics: BiometricsAvailability = BiometricsAvailability.NO_DATA): Pair<PriroVoConfig, List<String>> = runBlocking {
        val ioc = ServiceLocator()
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(RuntimeEnvironment.getApplication())
            registerBridge(Config(domain, "token", Environment2.QA(Country.US), "1.0"))
        }
        // Registered after the config bridge, on the same container the parser's
        // IsItemAllowedUseCase reads.
        ioc.register(BiometricsAvailabilityProvider::class.java, Biometrics(biometrics))
        val observability = ObservabilityListener { }
        val parser = PriroVoConfigParser(WalletParser(), FooterParser(), MenuConfigParser(IndicatorVisibilityChecker(), IsItemAllowedUseCase(ioc)), observability)
        val store = PriroVoConfigStore(parser, ioc, RetrofitFactory(DoubleCheck.lazy { OkHttpClient() }), observability)
        // The use case runs on its own IO scope with a SupervisorJob. runBlocking in configFor
        // waits for get(null) to finish.
        val useCase = GetPriroVoConfigUseCase(CoroutineScope(SupervisorJob() + Dispatchers.IO), ioc, PriroVoContextConfigStore(EndpointsConfigParser(), ioc), store, Vip(vip), observability)
        // The request log is copied after get returns, so it holds every fetch that call made, in
        // order.
        useCase.get(null) to server.requests.toList()
    }

    @Test
    fun theHubMenuComesFromTheRegionsConfigSortedAndFiltered() {
        // The items cover five cases: logout ordered 9, help ordered 1, a delegated security item
        // under NO_DATA biometrics, a link without a URL and an unknown type.
        server.hubConfigs["1/skilledGames/us/nj/vip/android.json"] = hubConfig(
            """{"id": "LOGOUT", "type": "function", "method": "logout", "label": "Log out", "order": 9}""",
            """{"id": "HELP", "type": "link", "label": "Help", "order": 1, "url": "https://help.example", "openExternal": true, "decorators": ["NOTIFICATIONS_INDICATOR"]}""",
            """{"id": "LOGIN_AND_SECURITY", "type": "delegate", "label": "Security", "order": 2}""",
            """{"id": "BROKEN", "type": "link", "label": "No url", "order": 3}""",
            """{"id": "ODD", "type": "carousel", "label": "Unknown", "order": 4}""",
        )
        val (config, requests) = configFor(AppDomain2.SkilledGames("NJ"), vip = true)

        assertEquals(listOf("GET /account-hub/1/skilledGames/us/nj/vip/android.json"), requests)
        assertEquals("7", config.version)
        // Sorted by order and filtered: HELP (1), then LOGOUT (9). The security item, the link
        // without a URL and the unknown type are all dropped.
        assertEquals(listOf("HELP", "LOGOUT"), config.items.map { it.id })
        // HELP's URL and label carry over into a Link action.
        assertEquals(Action.Link("https://help.example", "Help", true, true), config.items[0].action)
        // The logout function item maps to the Dismiss navigation action.
        assertEquals(Action.NavigationAction.Dismiss, config.items[1].action)
        assertEquals(false, config.walletConfig.mainBalanceItem.showBalanceIfZero)
        assertEquals(Action.Wallet2.TaxCenter, config.walletConfig.balanceDetailsCta.action)
        assertEquals(app.prirovo.config.FooterIcon.TargetUrl.Empty, config.footer.icon!!.targetUrl)
    }

    @Test
    fun biometricLoginShowsTheSecurityItemAndAMissingRegionFallsBackToTheDefaultRegion() {
        // Only the default region has a config. PA's own path gets no answer, so a second request
        // goes to the default region.
        server.hubConfigs["1/skilledGames/us/default-region/standard-user/android.json"] = hubConfig(
            """{"id": "LOGIN_AND_SECURITY", "type": "delegate", "label": "Security", "order": 2}""",
        )
        // With biometrics DATA the delegated security item stays, unlike in the first test.
        val (config, requests) = configFor(AppDomain2.SkilledGames("PA"), biometrics = BiometricsAvailability.DATA)

        assertEquals(listOf(
            "GET /account-hub/1/skilledGames/us/pa/standard-user/android.json",
            "GET /account-hub/1/skilledGames/us/default-region/standard-user/android.json",
        ), requests)
        assertEquals(listOf("LOGIN_AND_SECURITY"), config.items.map { it.id })
        assertEquals(Action.Delegated("LOGIN_AND_SECURITY"), config.items[0].action)
    }

    @Test
    fun withNoRemoteConfigTheBundledOneIsUsed() {
        // No config is registered for MI. The bundled config supplies ACCOUNT_SETTINGS, LOGOUT and
        // the footer text "Play responsibly.".
        val (config, _) = configFor(AppDomain2.SkilledGames("MI"))
        assertTrue(config.items.map { it.id }.containsAll(listOf("ACCOUNT_SETTINGS", "LOGOUT")))
        assertEquals("Play responsibly.", config.footer.text)
    }
}
