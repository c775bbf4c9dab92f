package contract

import app.config3.AppDomain2
import kotlinx.coroutines.Deferred

/**
 * Answers whether a feature is on, for a product domain or the app as a whole.
 */
interface FeatureEvaluator {
    fun isFeatureEnabled(featureKey: String, appDomain: AppDomain2?): Deferred<Boolean>
}
