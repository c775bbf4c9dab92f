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

    // The decoder state classes of this package: CipherState (the interceptor's and the error
    // mappers' decoders) and DecodeState (CipherPair's text routine).
    private val DECODER_STATE_CLASSES = listOf(CipherState::class.java, DecodeState::class.java)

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
        parameterTypes: Array<out Class<*>?>,
    ): Any {
        val method = DECODER_STATE_CLASSES.asSequence().flatMap { it.declaredMethods.asSequence() }.firstOrNull {
            it.name == name && it.parameterTypes.contentEquals(parameterTypes)
        } ?: throw NoSuchMethodException(name)
        method.isAccessible = true
        methods[id] = method
        return method
    }

    /**
     * The same lookup under the name other call sites use. A call with no parameter types asks for
     * a field, which the decoder state classes do not hold.
     */
    @JvmStatic
    fun resolve(
        classSelector: Int,
        nameSelector: Int,
        marker: Char,
        id: Int,
        initialize: Boolean,
        name: String,
        parameterTypes: Array<out Class<*>?>?,
    ): Any =
        load(classSelector, nameSelector, marker, id, initialize, name, parameterTypes ?: throw NoSuchFieldException(name))

    /** A class of the SDK's hidden class table, which stays hidden: no index resolves. */
    @JvmStatic
    fun loadClass(classSelector: Int, index: Int, marker: Char): Any =
        throw ClassNotFoundException("hidden class $index")
}
