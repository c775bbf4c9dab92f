package chat.salesforce

import app.config3.AppDomain2 as AppDomain
import app.config3.Environment2 as Environment

/**
 * Resolves the chat's product metadata for an app domain and environment.
 */
fun interface ProductInfoSource {
    fun create(appDomain: AppDomain, env: Environment?, developerNameOverride: String?): ProductInfo
}
