package rules

import app.config3.AppDomain2
import app.config3.Environment2
import app.feature.DomainLabels
import app.feature.EvaluationContext
import app.feature.FeatureEvaluator
import app.featuretoggles.FeatureTogglesConfig

/**
 * Decides a toggle from its rules for this platform, the product and region of [AppDomain2] and the
 * country of the environment.
 */
class RuleEvaluator(private val evaluator: FeatureEvaluator = FeatureEvaluator()) {
    fun isEnabled(
        config: FeatureTogglesConfig,
        featureKey: String,
        appDomain: AppDomain2?,
        environment: Environment2?,
    ): Boolean {
        val context = EvaluationContext(
            product = appDomain?.let(DomainLabels::appDomainName),
            country = environment?.let(DomainLabels::environmentCountryCode),
            region = appDomain?.let(DomainLabels::uppercaseDomainName),
        )
        return evaluator.evaluate(config, featureKey, context)
    }
}
