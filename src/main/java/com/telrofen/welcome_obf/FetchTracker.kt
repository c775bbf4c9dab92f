package com.telrofen.welcome_obf

import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks validation fetches by transaction: a transaction id resolves to the token sent with the
 * request, and the token is marked once a response arrived for it.
 */
object FetchTracker {
    private val tokens = ConcurrentHashMap<String, String>()
    private val fetched = ConcurrentHashMap.newKeySet<String>()

    /** Same transaction, same token; blank ids are sent as they are. */
    @JvmStatic
    fun resolve(transactionId: String): String =
        if (transactionId.isBlank()) transactionId else tokens.getOrPut(transactionId) { transactionId.trim() }

    @JvmStatic
    fun markFetched(token: String) {
        fetched.add(token)
    }

    @JvmStatic
    fun isFetched(token: String): Boolean = token in fetched
}
