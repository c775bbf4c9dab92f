package com.telrofen.welcome_obf

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Method cache of CipherPair's obfuscated text routine, keyed by call-site id. Methods are looked
 * up by name on DecodeState; the names that routine passes are hidden, so an unknown name fails
 * with NoSuchMethodException (nothing hidden is decoded here).
 */
object Reflection {
    private val methods = ConcurrentHashMap<Int, Method>()

    @JvmStatic
    fun cachedMethod(id: Int): Any? = methods[id]

    @JvmStatic
    fun resolveMethod(
        classSelector: Int,
        nameSelector: Int,
        marker: Char,
        id: Int,
        initialize: Boolean,
        name: String,
        parameterTypes: Array<Class<*>>,
    ): Any {
        val method = DecodeState::class.java.declaredMethods.firstOrNull {
            it.name == name && it.parameterTypes.contentEquals(parameterTypes)
        } ?: throw NoSuchMethodException(name)
        method.isAccessible = true
        methods[id] = method
        return method
    }
}
