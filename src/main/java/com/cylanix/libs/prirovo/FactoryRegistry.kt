/*
 * Keeps one shared map from item id to ItemFactory, reached through instance; register replaces
 * any factory already stored under that id, and getFactory returns null for ids never registered
 * or since removed.
 */
package com.cylanix.libs.prirovo

import hub.ItemContent as ItemFactory
import java.util.Collections
import java.util.LinkedHashMap

class FactoryRegistry {

    /**
     * Every get, put and remove locks the map, so callers on different threads can register and
     * look up factories concurrently.
     */
    private val registry: MutableMap<String, ItemFactory> = Collections.synchronizedMap(
        LinkedHashMap<String, ItemFactory>(),
    )

    fun getFactory(itemId: String): ItemFactory? {
        return registry[itemId]
    }

    fun register(itemId: String, factory: ItemFactory) {
        registry[itemId] = factory
    }

    fun unregister(itemId: String) {
        registry.remove(itemId)
    }

    companion object {

        val instance: FactoryRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FactoryRegistry()
        }
    }
}
