/*
 * Gives each class loader one shared RuntimeModuleData, kept behind weak references so it can be
 * collected once unused.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.veltedor

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.RuntimeModuleData
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

private val moduleDataCache: ConcurrentMap<ClassLoaderKey, WeakReference<RuntimeModuleData>> = ConcurrentHashMap()

internal fun Class<*>.getModuleData(): RuntimeModuleData {
  val loader = ReflectClassUtilKt.getSafeClassLoader(this)
  val key = ClassLoaderKey(loader)
  moduleDataCache[key]?.let { cached ->
    cached.get()?.let { return it }

    // Removes the cleared reference only if it is still the mapped one, then builds a new value.
    moduleDataCache.remove(key, cached)
  }

  val result = ModuleDataFactory.create(loader)
  try {
    while (true) {
      // Retries until this value is stored or a live value from another thread is found, removing
      // dead entries along the way.
      val existing = moduleDataCache.putIfAbsent(key, WeakReference(result)) ?: return result

      existing.get()?.let { return it }

      moduleDataCache.remove(key, existing)
    }
  } finally {
    key.clear(null)
  }
}
