package com.telrofen.welcome_obf

import java.util.concurrent.ConcurrentHashMap

/** Values kept for the running session (ids, flags) by key. */
class SessionStore {
    private val values = ConcurrentHashMap<String, String>()

    fun put(key: String, value: String?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun get(key: String): String? = values[key]

    fun clear() = values.clear()
}
