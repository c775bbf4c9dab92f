package app.veltedor

// Probed once when the file is loaded; the cache created below does not depend on it.
private val isClassValueAvailable: Boolean =
  runCatching { Class.forName("java.lang.ClassValue") }
    .map { true }
    .getOrDefault(false)

/**
 * Always returns the map-backed cache; each call builds an independent one.
 */
internal fun createClassValueCache(compute: (Class<*>) -> Any): ClassValueCache {
  return ComputingClassValueCache(compute)
}
