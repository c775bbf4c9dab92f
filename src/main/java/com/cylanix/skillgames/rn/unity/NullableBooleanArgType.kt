/*
 * Returns the reflected Kotlin type of a nullable Boolean, `Boolean?`, on every call.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.reflect.KType
import kotlin.reflect.typeOf

public object NullableBooleanArgType : () -> KType {
    override fun invoke(): KType = typeOf<Boolean?>()
}
