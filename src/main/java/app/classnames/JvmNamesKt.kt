package app.classnames

import kotlin.reflect.d_2
import platform.ClassNameRegistry

private val classNameCache = ClassNameRegistry.createMap()

/**
 * Returns the cached name when present; on a miss it computes and caches it.
 */
fun d_2<*>.jvmName(): String =
    classNameCache[this] ?: this.computeJvmName()

fun d_2<*>.computeJvmName(): String =
    ClassNameRegistry.getClassName(this).also { className ->
        classNameCache[this] = className
    }
