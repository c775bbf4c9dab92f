package app.veltedor

import java.lang.ref.WeakReference

/**
 * Map key for a class loader that does not keep the loader alive. Two keys are equal when they
 * point at the same loader; clear sets (or drops, with null) a strong reference held while the
 * key is being stored.
 */
internal class ClassLoaderKey(classLoader: ClassLoader) {
  private val ref = WeakReference(classLoader)
  private val identityHashCode = System.identityHashCode(classLoader)
  private var temporaryStrongRef: ClassLoader? = classLoader

  fun clear(classLoader: ClassLoader?) {
    temporaryStrongRef = classLoader
  }

  override fun equals(other: Any?): Boolean =
    other is ClassLoaderKey && ref.get() === other.ref.get()

  override fun hashCode(): Int = identityHashCode

  override fun toString(): String = ref.get()?.toString() ?: "<null>"
}
