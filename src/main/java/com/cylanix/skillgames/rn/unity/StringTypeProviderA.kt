/*
 * Getter that computes the reflective KType of non-null String on each access.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.reflect.KType
import kotlin.reflect.typeOf

private val StringTypeProviderA: KType get() = typeOf<String>()
