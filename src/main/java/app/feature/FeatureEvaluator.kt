/*
 * Decides whether a feature is on by finding its toggle and taking the matching rule with the
 * lowest priority number. When no rule matches, the toggle's global flag decides.
 */
package app.feature

import app.featuretoggles.Conditions
import app.featuretoggles.FeatureTogglesConfig

class FeatureEvaluator {
  fun evaluate(
    config: FeatureTogglesConfig,
    featureKey: String,
    context: EvaluationContext,
  ): Boolean {
    // Keys are compared ignoring case, and an unknown feature is off.
    val entry =
      config.toggles.entries
        .firstOrNull { it.key.equals(featureKey, ignoreCase = true) }
        ?.value ?: return false

    val firstMatchingRule =
      entry.rules
        .filter { rule -> matchesContext(rule.conditions, context) }
        .minByOrNull { rule -> rule.priority }

    return firstMatchingRule?.enabled ?: entry.globalEnabled
  }

  private fun matchesContext(
    conditions: Conditions,
    context: EvaluationContext,
  ): Boolean {
    // A rule applies only when all four lists accept the context. A null list places no limit, but
    // a non-null list rejects a null value; e.g. countries [us] matches country "US" but not a
    // null country.
    return matchesAny(conditions.platforms, context.platform) &&
      matchesAny(conditions.products, context.product) &&
      matchesAny(conditions.countries, context.country) &&
      matchesAny(conditions.regions, context.region)
  }

  private fun matchesAny(
    allowed: List<String>?,
    actual: String?,
  ): Boolean {
    if (allowed == null) return true
    if (actual == null) return false
    return allowed.any { it.equals(actual, ignoreCase = true) }
  }
}
