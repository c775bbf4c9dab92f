/*
 * Getter that computes the reflective KType of non-null Double on each access.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.reflect.KType
import kotlin.reflect.typeOf

private val DoubleTypeProviderF: KType get() = typeOf<Double>()
