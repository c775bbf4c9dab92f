/*
 * Memoizes Koin class-name lookups per KClass: jvmName checks the shared map, and computeJvmName
 * fills it on a miss.
 */
package app.classnames

import kotlin.reflect.KClass
import org.koin.mp.KoinPlatformTools

private val classNameCache = KoinPlatformTools.safeHashMap<KClass<*>, String>()

fun KClass<*>.jvmName(): String =
    classNameCache[this] ?: this.computeJvmName()

fun KClass<*>.computeJvmName(): String =
    KoinPlatformTools.getClassName(this).also { className ->
        classNameCache[this] = className
    }
