/*
 * Map key for event types: two keys are equal when both the raw class and the optional generic
 * class match, and hashCode is consistent with that equality.
 */
package com.cylanix.android.awsdkutils.eventbus

class TypeKey(val rawType: Class<*>, val genericType: Class<*>?) {
    /**
     * Uses the object's runtime class, not the object itself.
     */
    constructor(arg1: Any) : this(arg1.javaClass, null)
    constructor(arg1: Class<*>) : this(arg1, null)

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is TypeKey -> rawType == other.rawType && genericType == other.genericType
        else -> false
    }

    override fun hashCode(): Int = 31 * rawType.hashCode() + (genericType?.hashCode() ?: 0)

    override fun toString(): String = "FDType(arg1=$rawType, genericType=$genericType)"

}
