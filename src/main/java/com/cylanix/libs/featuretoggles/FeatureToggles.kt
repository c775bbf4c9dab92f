/*
 * Answers feature checks asynchronously: a key set through setToggle wins, and any other key falls
 * back to the release-toggle rules once the first refresh has finished. initialize registers this
 * object in the IoC container as evaluator and store, then starts that refresh. isFeatureEnabled
 * waits for the refresh before it reads anything. The companion builds the default object graph
 * from the service locator on first use.
 */
package com.cylanix.libs.featuretoggles

import com.cylanix.libs.featuretoggles.data.AssetConfigSource
import com.cylanix.libs.featuretoggles.data.ContextConfigDataSource
import com.cylanix.libs.featuretoggles.data.RemoteConfigDataSource
import com.cylanix.libs.featuretoggles.data.ReleaseTogglesRepository
import com.cylanix.libs.featuretoggles.data.SharedPrefsConfigCache
import com.cylanix.libs.featuretoggles.observability.FeatureTogglesObservability
import app.config3.AppDomain2 as AppDomain
import contract.FeatureEvaluator
import network.HttpClientFactory
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import java.util.concurrent.ConcurrentHashMap
import app.config2.EndpointConfigParser
import app.config2.JsonRulesParser
import rules.RuleEvaluator
import toggles.ReleaseToggles
import toggles.ReleaseTogglesService

/**
 * This class serves as the main entry point for the Feature Toggles library.
 */
class FeatureToggles constructor(
    private val ioc: CoreIoC,
    private val releaseToggles: ReleaseToggles,
    private val scope: CoroutineScope,
) : FeatureToggleInitializer, FeatureToggleStore, FeatureEvaluator {

    /**
     * Volatile so that the job set by initialize is seen by query coroutines on other threads;
     * while it is null, queries run without waiting for any refresh.
     */
    @Volatile
    private var initJob: Deferred<Unit>? = null
    private val featureOverrides = ConcurrentHashMap<String, Boolean>()

    override fun isFeatureEnabled(featureKey: String, appDomain: AppDomain?): Deferred<Boolean> {
        // An override for the key wins; an absent key falls through to the rules. If the refresh
        // failed, await rethrows that error and the returned Deferred fails too.
        return scope.async { initJob?.await(); featureOverrides[featureKey] ?: releaseToggles.isFeatureEnabled(featureKey, appDomain) }
    }

    override fun clearOverrides() {
        featureOverrides.clear()
    }

    override fun setToggle(featureKey: String, isEnabled: Boolean) {
        featureOverrides[featureKey] = isEnabled
    }

    override fun initialize() {
        try {
            // Registration comes before the refresh starts, so if register throws on a second
            // call, a second refresh is never launched; any exception here is reported as double
            // initialization.
            ioc.register(FeatureEvaluator::class.java, this)
            ioc.register(FeatureToggleStore::class.java, this)
        } catch (e: Exception) {
            throw IllegalStateException(
                "FeatureToggles already initialized and registered. " +
                    "Please only call initialize once",
                e,
            )
        }
        // The refresh runs on the shared scope, and every query awaits it.
        initJob = scope.async { releaseToggles.refresh() }
    }

    companion object {

        /**
         * Built only on first access, and at most once, because lazy is synchronized by default.
         */
        public val instance: FeatureToggles by lazy { buildToggles(ServiceLocator.instance) }

        private fun buildToggles(ioc: CoreIoC): FeatureToggles {
            val httpClientFactory = HttpClientFactory()
            val observability = FeatureTogglesObservability(version = FeatureTogglesInfo.INSTANCE.version)
            val repository = ReleaseTogglesRepository(
                ioc,
                RemoteConfigDataSource(JsonRulesParser(), httpClientFactory, observability),
                AssetConfigSource(ioc, JsonRulesParser(), observability),
                SharedPrefsConfigCache(ioc, JsonRulesParser(), observability),
                ContextConfigDataSource(EndpointConfigParser(), ioc),
                observability,
            )
            val toggles = ReleaseTogglesService(
                ioc,
                repository,
                RuleEvaluator(),
            )
            // SupervisorJob keeps one failed refresh or query from cancelling the scope, which
            // later async calls still need.
            return FeatureToggles(ioc, toggles, CoroutineScope(SupervisorJob() + Dispatchers.Default))
        }
    }
}
