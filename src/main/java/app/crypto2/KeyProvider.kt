package app.crypto2

import java.security.Key

/** Keystore keys by alias: made on first use, removable (a permanently invalidated key is deleted). */
internal interface KeyProvider {
    fun get(alias: String): Key?

    fun delete(alias: String)
}
