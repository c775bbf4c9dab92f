/*
 * Describes one session request as a hint, a product key and optional extension, query and domain
 * settings. The session key is the product key alone, so requests differing only in hint or
 * options share a key. Destructuring yields just hint and productKey, while equals and hashCode
 * compare all five fields.
 */
package app.session

import app.config3.AppDomain2 as AppDomain
import app.user.SessionHint

class SessionRequest(
    val hint: SessionHint,
    val productKey: String,
    val extendSession: Boolean = true,
    val queryParams: String? = null,
    val appDomain: AppDomain? = null
) {
    /**
     * Two requests for the same product but with different hints return the same sessionKey yet
     * are not equal.
     */
    val sessionKey get() = productKey

    operator fun component1() = hint

    operator fun component2() = productKey

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionRequest) return false
        if (hint != other.hint) return false
        if (productKey != other.productKey) return false
        if (extendSession != other.extendSession) return false
        if (queryParams != other.queryParams) return false
        if (appDomain != other.appDomain) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hint.hashCode()
        result = 31 * result + productKey.hashCode()
        result = 31 * result + extendSession.hashCode()
        result = 31 * result + (queryParams?.hashCode() ?: 0)
        result = 31 * result + (appDomain?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SessionRequest(hint=$hint, productKey=$productKey, extendSession=$extendSession, queryParams=$queryParams, appDomain=$appDomain)"
    }


}
