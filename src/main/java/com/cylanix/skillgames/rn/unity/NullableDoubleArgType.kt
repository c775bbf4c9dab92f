/*
 * Returns the reflected Kotlin type of a nullable Double, `Double?`, on every call.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.reflect.KType
import kotlin.reflect.typeOf

public object NullableDoubleArgType : () -> KType {
    override fun invoke(): KType = typeOf<Double?>()
}
