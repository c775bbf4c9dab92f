package app.ioc

/**
 * The in-process IoC container: services registered by type, and plugins that answer messages
 * by topic. The only implementation is [ServiceLocator].
 */
interface CoreIoC : ServiceLookup {
    companion object {
        /** The app's shared container, [ServiceLocator.instance]. */
        val instance: CoreIoC
            get() = ServiceLocator.instance
    }

    /** Throws TypeAlreadyRegistered when the type already has a service. */
    fun register(type: Class<out Any>, service: Any?)

    /** Same as [register]. */
    fun add(type: Class<out Any>, service: Any?) = register(type, service)

    /** Throws TypeAlreadyRegistered when one of the plugin's topics is already taken. */
    fun registerPlugin(plugin: Plugin)

    /** Same as [registerPlugin]. */
    fun register(plugin: Plugin) = registerPlugin(plugin)

    /**
     * Sends a message to the plugin registered for the topic; null when no plugin supports this
     * topic, version and method.
     */
    suspend fun sendMessage(topic: String, method: String, version: Int, params: String): String?

    /** Same as [sendMessage]. */
    suspend fun performAction(topic: String, method: String, version: Int, payload: String): String? =
        sendMessage(topic, method, version, payload)

    /** Same as [sendMessage], addressed to the plugin of [app]; null params are sent empty. */
    suspend fun call(app: String, method: String, version: Int, params: String?): String? =
        sendMessage(app, method, version, params ?: "")
}

/** The service registered under [T], or null. */
inline fun <reified T : Any> CoreIoC.get(): T? = resolve(T::class.java)
