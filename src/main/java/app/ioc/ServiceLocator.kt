/*
 * Process-wide registry mapping class types to services and topics to plugins, all guarded by one
 * lock. Each type and each topic may be registered only once. Messages route by topic, then must
 * match a supported version and method before the plugin's handler runs.
 */
package app.ioc

import com.cylanix.coremodules.ioc.TypeAlreadyRegistered

class ServiceLocator: CoreIoC {

    companion object {
        val instance: CoreIoC
            @JvmName("instanceValue")
            get() = lazyInstance.value

        fun getInstance(): CoreIoC = instance

        fun instance(): CoreIoC = instance

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ServiceLocator()
        }
    }
    private val lock = Any()

    private val services: MutableMap<Class<out Any>, Any> = mutableMapOf()
    private val pendingCallbacks: MutableMap<Class<out Any>, MutableList<(Any) -> Unit>> = mutableMapOf()

    private val pluginsByTopic: MutableMap<String, Plugin> = mutableMapOf()

    override fun register(type: Class<out Any>, service: Any?) {
        // Pending callbacks are removed under the lock and invoked after it is released, so the
        // lock is never held while they run.
        val callbacks = synchronized(lock) {
            if (services.containsKey(type)) {
                throw TypeAlreadyRegistered
            }

            // A null service fails this cast before the map changes.
            services[type] = service as Any

            pendingCallbacks.remove(type).orEmpty()
        }

        callbacks.forEach { callback ->
            callback.invoke(service as Any)
        }
    }

    override fun <T> resolve(type: Class<T>): T? {
        return synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            services[type as Class<out Any>] as T?
        }
    }

    override fun <T> get(type: Class<T>): T? = resolve(type)

    override fun <T> tryGet(type: Class<T>): T? = resolve(type)

    override fun <T> getService(type: Class<T>): T? = resolve(type)

    override fun registerPlugin(plugin: Plugin) {
        // Every topic is checked before any is written, so a clash leaves none of the new plugin's
        // topics registered.
        synchronized(lock) {
            // Check the topics of the new plugin against the already registered ones.
            for (topic in plugin.topics) {
                // Throw an exception if a topic is already registered.
                if (pluginsByTopic.containsKey(topic)) {
                    throw TypeAlreadyRegistered
                }
            }

            // If no topics were already registered - go ahead an register each topic to the new plugin.
            for (topic in plugin.topics) {
                pluginsByTopic[topic] = plugin
            }
        }
    }

    override suspend fun sendMessage(topic: String, method: String, version: Int, params: String): String? {
        val plugin = findPlugin(topic = topic, method = method, version = version)
            ?: return null

        // The handler runs without the lock; a null lookup means no plugin matched.
        return plugin.onReceiveMessage.invoke(topic, method, params)
    }

    private fun findPlugin(topic: String, method: String, version: Int): Plugin? {
        val plugin = synchronized(lock) {
            pluginsByTopic[topic]
        }

        // For example, with topic "bets" registered at version 2 with methods {"place"}, a request
        // for version 1 or for method "cancel" returns null.
        return if (plugin?.supportedMessages?.any { it.topic == topic && it.version == version && method in it.methods } == true) {
            plugin
        } else {
            null
        }
    }
}
