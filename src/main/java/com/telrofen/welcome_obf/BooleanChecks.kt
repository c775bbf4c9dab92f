@file:JvmName("BooleanChecks")

package com.telrofen.welcome_obf

/** `null` counts as `false` — only an explicit `true` passes. */
internal fun Boolean?.isTrue() = this == true

/** Only an explicit `false` passes; `null` does not. */
internal fun Boolean?.isFalse() = this == false
