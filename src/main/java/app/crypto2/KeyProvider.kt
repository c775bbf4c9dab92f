package app.crypto2

import java.security.Key

/** The cipher keys by alias: fetched, or created when absent, and deleted. */
internal interface KeyProvider {
    fun get(alias: String): Key?

    fun delete(alias: String)
}
