/*
 * Caches one computed value per class; when two threads compute at once, the first value stored
 * wins and both return it.
 */
package app.veltedor

import java.util.concurrent.ConcurrentHashMap

internal class ComputingClassValueCache(
  private val compute: (Class<*>) -> Any,
) : ClassValueCache() {
  private val cache = ConcurrentHashMap<Class<*>, Any>()

  override fun get(key: Class<*>): Any =
    cache[key]
      ?: compute(key).let { computed ->
        cache.putIfAbsent(key, computed) ?: computed
      }
}
