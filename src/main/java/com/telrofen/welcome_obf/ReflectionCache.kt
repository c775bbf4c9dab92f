package com.telrofen.welcome_obf

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Cache of the methods that the obfuscated decoders call by reflection, keyed by the id each call
 * site passes. A method is looked up by its name among the methods of this package's decoder state
 * classes; the names the decoders pass are hidden, so an unknown name fails with
 * NoSuchMethodException (the hidden strings are not decoded here).
 */
object ReflectionCache {
    private val methods = ConcurrentHashMap<Int, Method>()

    @JvmStatic
    fun lookup(id: Int): Any? = methods[id]

    @JvmStatic
    fun load(
        classSelector: Int,
        nameSelector: Int,
        marker: Char,
        id: Int,
        initialize: Boolean,
        name: String,
        parameterTypes: Array<Class<*>>,
    ): Any {
        val method = CipherState::class.java.declaredMethods.firstOrNull {
            it.name == name && it.parameterTypes.contentEquals(parameterTypes)
        } ?: throw NoSuchMethodException(name)
        method.isAccessible = true
        methods[id] = method
        return method
    }
}
