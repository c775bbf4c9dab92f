package com.salesforce.android.smi.common.internal.util

/**
 * Holds one shared instance built from an argument (a Context, a configuration ...). The instance
 * is built on first use; when [isConfigurationChanged] says a later argument differs from the one
 * it was built with, the old instance is destroyed and a new one built.
 */
open class DeviceLoader<Arg, T>(
    private val create: (Arg) -> T,
    private val destroy: (T) -> Unit = {},
    private val isConfigurationChanged: (previous: Arg?, current: Arg) -> Boolean = { _, _ -> false },
) {
    @Volatile
    private var instance: T? = null
    private var argument: Arg? = null

    @Synchronized
    open fun get(arg: Arg): T {
        val current = instance
        if (current != null && !isConfigurationChanged(argument, arg)) return current
        current?.let(destroy)
        return create(arg).also {
            instance = it
            argument = arg
        }
    }

    fun load(arg: Arg): T = get(arg)

    fun getInstance(arg: Arg): T = get(arg)

    /**
     * The instance, if one was built and not cleared since.
     */
    fun peek(): T? = instance

    /**
     * Destroys and forgets the instance; the next [get] builds a new one.
     */
    @Synchronized
    fun clear() {
        instance?.let(destroy)
        instance = null
        argument = null
    }
}
