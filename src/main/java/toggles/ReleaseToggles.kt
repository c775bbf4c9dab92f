package toggles

import app.config3.AppDomain2

/**
 * The release toggles: refreshed from their sources, then evaluated per feature and domain.
 */
interface ReleaseToggles {
    fun isFeatureEnabled(featureKey: String, appDomain: AppDomain2?): Boolean

    suspend fun refresh()
}
