/*
 * Builds and caches Kotlin reflection objects for each Java class: class and package wrappers,
 * plus KTypes. Types without arguments come from two per-class caches, one for each nullability.
 * Types with arguments go in a per-class map keyed by the argument list and nullability.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.veltedor

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.full.createType
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KPackageImpl

private val kClassCache = createClassValueCache { jClass -> KClassImpl(jClass) }
private val kPackageCache = createClassValueCache { jClass -> KPackageImpl(jClass) }
/**
 * Built from the cached class wrapper, so both type caches use the same KClassImpl for a class.
 */
private val nonNullTypeCache =
  createClassValueCache { jClass ->
    getOrCreateKotlinClass(jClass).createType(emptyList(), false, emptyList())
  }
private val nullableTypeCache =
  createClassValueCache { jClass ->
    getOrCreateKotlinClass(jClass).createType(emptyList(), true, emptyList())
  }
private val typeArgumentsCache = createClassValueCache { ConcurrentHashMap<Any, Any>() }

internal fun getOrCreateKotlinClass(jClass: Class<*>): KClassImpl<*> {
  @Suppress("UNCHECKED_CAST")
  return kClassCache[jClass] as KClassImpl<*>
}

internal fun getOrCreateKotlinPackage(jClass: Class<*>): KDeclarationContainer {
  @Suppress("UNCHECKED_CAST")
  return kPackageCache[jClass] as KDeclarationContainer
}

internal fun getOrCreateType(
  jClass: Class<*>,
  arguments: List<*>,
  isMarkedNullable: Boolean,
): KType {
  if (arguments.isEmpty()) {
    val cache = if (isMarkedNullable) nullableTypeCache else nonNullTypeCache
    @Suppress("UNCHECKED_CAST")
    return cache[jClass] as KType
  }

  val map = typeArgumentsCache[jClass]
  @Suppress("UNCHECKED_CAST")
  val pairMap = map as ConcurrentHashMap<Any, Any>

  // The key depends on the argument list's equality, so equal lists with the same nullability
  // reuse one type; e.g. [String] nullable and [String] non-null make two entries.
  val pair = arguments to isMarkedNullable
  val type =
    pairMap[pair] ?: run {
      val kClass = getOrCreateKotlinClass(jClass)
      @Suppress("UNCHECKED_CAST")
      val newType = kClass.createType(arguments as List<KTypeProjection>, isMarkedNullable, emptyList())
      val prevType = pairMap.putIfAbsent(pair, newType)
      prevType ?: newType
    }
  return type as KType
}
