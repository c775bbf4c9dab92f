package chat.auth

import chat.model.User
import chat.salesforce.ProductInfo
import com.cylanix.libs.salesforcelibrary.SalesforceConfig

/**
 * What a chat session is created with: the chat's configuration, the signed-in user (null when
 * nobody is signed in) and the product metadata of the app.
 */
data class AuthenticationRequest(
    val config: SalesforceConfig,
    val authenticationResult: AuthenticationResult?,
    val productInfo: ProductInfo,
) {
    fun endpoint(): SalesforceConfig.Endpoint = config.endpoint

    fun productInfo(): ProductInfo = productInfo

    fun userData(): User? = authenticationResult?.user

    fun isAuthenticated(): Boolean = authenticationResult != null
}
