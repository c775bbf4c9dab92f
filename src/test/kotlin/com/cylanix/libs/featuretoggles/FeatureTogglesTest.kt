/*
 * Robolectric tests that wire FeatureToggles to a QA core config and a toggles server stub. They
 * check how rules are chosen, where the rules come from when the server is missing or down, and
 * that initialize runs only once. Each call to featureToggles() builds its own ServiceLocator and
 * FeatureToggles; whether a test has started a TogglesServer decides if remote rules are
 * available, and @After closes every server a test started.
 */
package com.cylanix.libs.featuretoggles

import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.config2.EndpointConfigParser
import app.config2.JsonRulesParser
import app.ioc.ServiceLocator
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.libs.featuretoggles.data.AssetConfigSource
import com.cylanix.libs.featuretoggles.data.ContextConfigDataSource
import com.cylanix.libs.featuretoggles.data.ReleaseTogglesRepository
import com.cylanix.libs.featuretoggles.data.RemoteConfigDataSource
import com.cylanix.libs.featuretoggles.data.SharedPrefsConfigCache
import com.cylanix.libs.featuretoggles.observability.ObservabilityListener
import contract.FeatureEvaluator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import network.HttpClientFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rules.RuleEvaluator
import stubs.servers.toggles.TogglesServer
import toggles.ReleaseTogglesService

@RunWith(RobolectricTestRunner::class)
class FeatureTogglesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val servers = mutableListOf<TogglesServer>()

    /**
     * Three rules for free-bets, which is off globally: casino-cylanix on at priority 2,
     * casino-cylanix in PA off at priority 1, and ios on at priority 3.
     */
    private val remoteRules = """
        {"free-bets": {"globalEnabled": false, "description": "d", "rules": [
            {"priority": 2, "conditions": {"products": ["casino-cylanix"]}, "enabled": true},
            {"priority": 1, "conditions": {"products": ["casino-cylanix"], "regions": ["PA"]}, "enabled": false},
            {"priority": 3, "conditions": {"platforms": ["ios"]}, "enabled": true}
        ]}}
    """.trimIndent()

    @After
    fun stopServers() = servers.forEach { it.close() }

    /** FeatureToggles wired as its companion wires it, on a fresh CoreIoC holding a QA core config. */
    private fun featureToggles(): Pair<FeatureToggles, ServiceLocator> {
        val ioc = ServiceLocator()
        // CoreConfig is built on the same locator that the repository and service receive, with an
        // unconfined scope.
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(app)
            registerBridge(Config(AppDomain2.Sportsbook("NJ"), "token", Environment2.QA(Country.US), "1.0"))
        }
        val events = ObservabilityListener { }
        val repository = ReleaseTogglesRepository(
            ioc,
            RemoteConfigDataSource(JsonRulesParser(), HttpClientFactory(), events),
            AssetConfigSource(ioc, JsonRulesParser(), events),
            SharedPrefsConfigCache(ioc, JsonRulesParser(), events),
            ContextConfigDataSource(EndpointConfigParser(), ioc),
            events,
        )
        // FeatureToggles gets its own scope on Dispatchers.Default with a SupervisorJob, so one
        // failed child does not cancel the others.
        val toggles = FeatureToggles(ioc, ReleaseTogglesService(ioc, repository, RuleEvaluator()), CoroutineScope(SupervisorJob() + Dispatchers.Default))
        return toggles to ioc
    }

    /**
     * Blocks the test thread until the Deferred from isFeatureEnabled gives its answer.
     */
    private fun FeatureToggles.enabled(key: String, domain: AppDomain2?) = runBlocking { isFeatureEnabled(key, domain).await() }

    @Test
    fun remoteRulesDecidePerProductAndRegionAndOverridesWinUntilCleared() {
        val server = TogglesServer(remoteRules).also { servers += it }
        val (toggles, ioc) = featureToggles()
        toggles.initialize()
        // initialize registers the toggles object in the locator under both interfaces.
        assertSame(toggles, ioc.get(FeatureEvaluator::class.java))
        assertSame(toggles, ioc.get(FeatureToggleStore::class.java))

        val casino = AppDomain2.Casino("NJ", CasinoBrand.CylaNix)
        assertTrue(toggles.enabled("free-bets", casino))
        // For a casino in "pa", rules 1 and 2 both match, so region matching ignores case, and
        // priority 1 turns the toggle off.
        assertFalse("the lower priority number wins", toggles.enabled("free-bets", AppDomain2.Casino("pa", CasinoBrand.CylaNix)))
        // The ios rule must not match here, or this would be true.
        assertFalse("no rule matches: global flag", toggles.enabled("FREE-BETS", AppDomain2.Sportsbook("NJ")))
        assertFalse("unknown key", toggles.enabled("nope", casino))
        // There is one request for all four queries: the rules are fetched once and then reused.
        assertEquals(listOf("/feature-toggles/1.json FeatureTogglesUM/1.0.3"), server.requests)

        toggles.setToggle("free-bets", false)
        // An override set with setToggle replaces the rule result until clearOverrides removes it.
        assertFalse(toggles.enabled("free-bets", casino))
        toggles.clearOverrides()
        assertTrue(toggles.enabled("free-bets", casino))
    }

    @Test
    fun cacheAnswersWhenTheServerIsDownAndTheAssetOnAFirstOfflineStart() {
        val (offline, _) = featureToggles()
        // No server is running, so the rules come from the bundled asset.
        offline.initialize()
        assertTrue("asset rule for sportsbook in the US", offline.enabled("free-bets", AppDomain2.Sportsbook("NJ")))
        assertTrue(offline.enabled("account-hub", null))

        val server = TogglesServer(remoteRules).also { servers += it }
        // Awaiting one query makes sure this instance has fetched the remote rules before the
        // server goes down.
        featureToggles().first.apply { initialize() }.enabled("free-bets", null)
        server.down = true
        val (cached, _) = featureToggles()
        cached.initialize()
        // With the server down, a new instance answers from the rules the previous instance
        // cached.
        assertTrue("cached remote rules", cached.enabled("free-bets", AppDomain2.Casino("NJ", CasinoBrand.CylaNix)))
        // account-hub was on under the asset rules, so the cached rules replace the asset rules
        // rather than merging with them.
        assertFalse("not in the cached rules", cached.enabled("account-hub", null))
    }

    @Test
    fun initializingTwiceIsRefused() {
        val (toggles, _) = featureToggles()
        toggles.initialize()
        try {
            // The AssertionError below is not an IllegalStateException, so it escapes the catch
            // and fails the test if the second call returns normally.
            toggles.initialize()
            throw AssertionError("expected IllegalStateException")
        } catch (expected: IllegalStateException) {
        }
    }
}
