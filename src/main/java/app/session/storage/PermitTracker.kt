package app.session.storage

import app.session.RefreshableSession

/**
 * Keeps the login session of each product key; AccountSessionStorage keeps them encrypted in
 * shared preferences.
 */
interface PermitTracker {
    /** The session stored for the product key, or null. */
    operator fun get(productKey: String): RefreshableSession?

    fun save(productKey: String, session: RefreshableSession)

    fun remove(productKey: String)

    /** The product keys that have a stored session. */
    fun getProductKeys(): List<String>

    /** Same as [save]. */
    fun put(productKey: String, session: RefreshableSession) = save(productKey, session)

    /** Same as [getProductKeys]. */
    fun getProductNames(): List<String> = getProductKeys()
}
