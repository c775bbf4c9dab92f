package app.registry

import kotlin.reflect.KType

/** Describes one argument of a module function: the type its JS value is converted to. */
class ArgumentDescriptor(val type: KType)
