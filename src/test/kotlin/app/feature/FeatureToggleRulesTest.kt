/*
 * Parses a JSON toggle config with JsonRulesParser and evaluates features with FeatureEvaluator.
 * The EvaluationContext is built from DomainLabels of an app domain and environment. Among rules
 * whose conditions match, the lowest priority number decides. Without a match, the feature's
 * globalEnabled decides, and an unknown feature is off. A separate test resolves config URLs with
 * EndpointConfigParser per environment.
 */
package app.feature

import app.config2.EndpointConfigParser
import app.config2.JsonRulesParser
import app.config3.AppDomain2
import app.config3.Environment2
import com.cylanix.coremodules.config.contract.CasinoBrand
import com.cylanix.coremodules.config.contract.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A feature is on or off for the app's platform, product, country and region by the toggle
 * config's rules.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureToggleRulesTest {
    /**
     * "$schema" is escaped as ${'$'} for the Kotlin template. The parser does not turn it into a
     * toggle. Neither the ios rule nor the empty-countries rule matches these contexts, as the
     * casino case shows.
     */
    private val json = """
        {
          "${'$'}schema": "https://example/toggles.schema.json",
          "chatSupport": {
            "globalEnabled": false,
            "description": "In-app chat",
            "rules": [
              { "priority": 2, "enabled": true, "conditions": { "products": ["sportsbook"], "regions": ["NJ", "PA"] } },
              { "priority": 1, "enabled": false, "conditions": { "products": ["sportsbook"], "regions": ["PA"] } },
              { "priority": 3, "enabled": true, "conditions": { "platforms": ["ios"] } },
              { "priority": 4, "enabled": true, "conditions": { "countries": [] } }
            ]
          },
          "newWallet": { "globalEnabled": true, "description": "New wallet" }
        }
    """.trimIndent()

    private val config = JsonRulesParser().parse(json)!!
    private val evaluator = FeatureEvaluator()

    /**
     * Region comes from the domain in upper case, so "nj" matches the rules' "NJ". The environment
     * defaults to Prod in the US.
     */
    private fun on(feature: String, appDomain: AppDomain2, environment: Environment2 = Environment2.Prod(Country.US)) =
        evaluator.evaluate(
            config,
            feature,
            EvaluationContext(
                product = DomainLabels.appDomainName(appDomain),
                country = DomainLabels.environmentCountryCode(environment),
                region = DomainLabels.uppercaseDomainName(appDomain),
            ),
        )

    @Test
    fun matchingRuleWithTheLowestPriorityDecides() {
        assertTrue(on("chatSupport", AppDomain2.Sportsbook("nj")))
        // For PA, rule 1 (off) and rule 2 (on) both match; the lower number, 1, wins.
        assertFalse(on("chatSupport", AppDomain2.Sportsbook("pa")))
    }

    @Test
    fun withoutAMatchingRuleTheGlobalFlagDecides() {
        assertFalse(on("chatSupport", AppDomain2.Casino("nj", CasinoBrand.CylaNix)))
        assertTrue(on("newWallet", AppDomain2.DFS("ny")))
        // Feature names match regardless of case. DFS with a null region still falls back to the
        // global flag.
        assertTrue(on("NEWWALLET", AppDomain2.DFS(null)))
        assertFalse(on("unknownFeature", AppDomain2.DFS("ny")))
    }

    @Test
    fun malformedToggleDiscardsTheWholeConfig() {
        // This toggle differs from newWallet only by lacking a description. That single malformed
        // toggle makes the whole parse return null.
        assertNull(JsonRulesParser().parse("""{"a": {"globalEnabled": true}}"""))
        assertNull(JsonRulesParser().parse("""{"a": 1}"""))
        assertNull(JsonRulesParser().parse(" "))
        assertEquals(setOf("chatSupport", "newWallet"), config.toggles.keys)
    }

    @Test
    fun configEndpointFollowsTheEnvironment() {
        val raw = """{"endpoints": {"compiled": {"prod": "https://cfg/prod/", "dev": "http://127.0.0.1:9000/dev"}}, "versions": {"android": "v3"}}"""
        val parser = EndpointConfigParser()

        // Cert uses the prod endpoint. Version v3 from versions.android is appended as "v3.json"
        // with one slash between, whether or not the endpoint ends in one.
        assertEquals("https://cfg/prod/v3.json", parser.resolveEndpoint(raw, Environment2.Cert(Country.CA)).buildConfigUrl())
        // Custom environments use the dev endpoint.
        assertEquals("http://127.0.0.1:9000/dev/v3.json", parser.resolveEndpoint(raw, Environment2.Custom("http://127.0.0.1", "http://127.0.0.1")).buildConfigUrl())
        // A config without endpoints throws rather than returning null.
        assertThrows(Exception::class.java) { parser.resolveEndpoint("{}", Environment2.Prod()) }
    }
}
