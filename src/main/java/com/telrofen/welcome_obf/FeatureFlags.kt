package com.telrofen.welcome_obf

import java.util.concurrent.ConcurrentHashMap

/** Flags the server's feature config switches on (V1/V2 of the new UX). */
object FeatureFlags {
    enum class Flag { V1, V2 }

    private val active = ConcurrentHashMap.newKeySet<Flag>()

    @JvmStatic
    fun isActive(flag: Flag): Boolean = flag in active

    @JvmStatic
    fun setActive(flag: Flag, value: Boolean) {
        if (value) active.add(flag) else active.remove(flag)
    }
}
