/*
 * Returns the reflected Kotlin type `String` each time it is invoked.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.reflect.KType
import kotlin.reflect.typeOf

public object StringArgType3 : () -> KType {
    override fun invoke(): KType = typeOf<String>()
}
