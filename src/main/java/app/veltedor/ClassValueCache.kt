package app.veltedor

/**
 * A per-class cache: get returns the value computed for that class.
 */
internal abstract class ClassValueCache {
  abstract operator fun get(key: Class<*>): Any
}
