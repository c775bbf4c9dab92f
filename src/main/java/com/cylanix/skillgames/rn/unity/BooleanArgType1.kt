/*
 * Returns the reflected Kotlin type `Boolean` each time it is invoked.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.reflect.KType
import kotlin.reflect.typeOf

public object BooleanArgType1 : () -> KType {
    override fun invoke(): KType = typeOf<Boolean>()
}
