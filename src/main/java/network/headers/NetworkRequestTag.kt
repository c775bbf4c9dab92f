package network.headers

import app.config.AppDomain

/**
 * With both defaults, a request carries no domain and does not need one.
 */
data class NetworkRequestTag(
    val appDomain: AppDomain? = null,
    val isAppDomainRequired: Boolean = false,
) {
    companion object {
        private val DEFAULT = NetworkRequestTag()

        fun getDefault() = DEFAULT
    }
}
