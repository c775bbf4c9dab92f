package app.veltedor

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.f_2
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.p_2

/**
 * One cache per kind, each keyed by the Java class alone.
 */
private val kClassCache = createClassValueCache { jClass -> KClassImpl(jClass) }
private val kPackageCache = createClassValueCache { jClass -> KPackageImpl(jClass) }
private val nonNullTypeCache =
  createClassValueCache { jClass ->
    jg.b_2.b(getOrCreateKotlinClass(jClass), emptyList(), false, emptyList())
  }
private val nullableTypeCache =
  createClassValueCache { jClass ->
    jg.b_2.b(getOrCreateKotlinClass(jClass), emptyList(), true, emptyList())
  }
private val typeArgumentsCache = createClassValueCache { ConcurrentHashMap<Any, Any>() }

internal fun getOrCreateKotlinClass(jClass: Class<*>): KClassImpl<*> {
  @Suppress("UNCHECKED_CAST")
  return kClassCache[jClass] as KClassImpl<*>
}

internal fun getOrCreateKotlinPackage(jClass: Class<*>): f_2 {
  @Suppress("UNCHECKED_CAST")
  return kPackageCache[jClass] as f_2
}

internal fun getOrCreateType(
  jClass: Class<*>,
  arguments: List<*>,
  isMarkedNullable: Boolean,
): p_2 {
  // Argument-free types are cached per class in two caches, one per nullability.
  if (arguments.isEmpty()) {
    val cache = if (isMarkedNullable) nullableTypeCache else nonNullTypeCache
    @Suppress("UNCHECKED_CAST")
    return cache[jClass] as p_2
  }

  // Types with arguments use a per-class map keyed by (arguments, nullability), relying on the
  // list's equals and hashCode.
  val map = typeArgumentsCache[jClass]
  @Suppress("UNCHECKED_CAST")
  val pairMap = map as ConcurrentHashMap<Any, Any>

  val pair = arguments to isMarkedNullable
  val type =
    pairMap[pair] ?: run {
      val kClass = getOrCreateKotlinClass(jClass)
      val newType = jg.b_2.b(kClass, arguments, isMarkedNullable, emptyList())
      // On a race the first stored type wins, so every caller gets the same instance.
      val prevType = pairMap.putIfAbsent(pair, newType)
      prevType ?: newType
    }
  return type as p_2
}
