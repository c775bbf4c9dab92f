/*
 * A request tag read by IdentityHeaderInterceptor. DEFAULT has no domain and does not require one,
 * and both factory functions return that same instance.
 */
package network.headers

import app.config3.AppDomain2 as AppDomain

data class NetworkRequestTag(
    val appDomain: AppDomain? = null,
    val isAppDomainRequired: Boolean = false,
) {
    companion object {
        val DEFAULT = NetworkRequestTag()

        fun getDefault() = DEFAULT

        /** Same as [getDefault]. */
        fun createDefault() = DEFAULT
    }
}
