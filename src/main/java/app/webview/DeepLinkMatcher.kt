/*
 * Classifies web view messages by the page field of their JSON text. Null input or text that fails
 * to parse gives a null page, so every page check returns false. Logout accepts two page values;
 * the navigation check compares topic and method instead.
 */
package app.webview

import app.product.getStringOrNull
import app.product.tryOrNull
import org.json.JSONObject

object DeepLinkMatcher {

    private fun extractPage(message: String?): String? =
        message?.runCatching { JSONObject(this) }
            ?.getOrNull()
            ?.tryOrNull { getStringOrNull("page") }

    fun isLoginMessage(message: String?) = extractPage(message) == "login"

    fun isJoinMessage(message: String?) = extractPage(message) == "join"

    fun isLogoutMessage(message: String?): Boolean {
        val page = extractPage(message)

        return page == "logout" || page == "logged-out"
    }

    fun isInternalNavigationPost(topic: String, method: String): Boolean {
        return topic == "internal-navigation" && method == "post"
    }


}
