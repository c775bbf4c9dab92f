/*
 * Answers feature checks by handing the repository's current toggles, the feature key, the domain
 * and the environment to the rule evaluator; refresh only delegates to the repository.
 */
package toggles

import app.config3.AppDomain2
import app.ioc.CoreIoC
import com.cylanix.libs.featuretoggles.data.ToggleRepository
import coreconfig.ICoreConfig
import coreconfig.config
import rules.RuleEvaluator

/**
 * Evaluates the repository's current toggles in the environment of the registered core config.
 */
class ReleaseTogglesService(
    private val ioc: CoreIoC,
    private val repository: ToggleRepository,
    private val ruleEvaluator: RuleEvaluator,
) : ReleaseToggles {
    /**
     * The core config is looked up on each call; with none registered, or no config in it, the
     * environment passed is null.
     */
    override fun isFeatureEnabled(featureKey: String, appDomain: AppDomain2?): Boolean =
        ruleEvaluator.isEnabled(
            repository.getToggles(),
            featureKey,
            appDomain,
            ioc.get(ICoreConfig::class.java)?.config?.environment,
        )

    override suspend fun refresh() = repository.refresh()
}
