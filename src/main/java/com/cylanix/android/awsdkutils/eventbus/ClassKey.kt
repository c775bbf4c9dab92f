package com.cylanix.android.awsdkutils.eventbus

import com.google.common.base.Objects

/**
 * Base class for keys that wrap a [Class].
 */
@Suppress("unused")
abstract class ClassKey(val clazz: Class<*>) {

    /**
     * Equality based on [clazz] and on the concrete key type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassKey) return false

        // Keys are equal only when both the wrapped class and the resolved key type match.
        return Objects.equal(clazz, other.clazz) && Objects.equal(this.resolveClass(), other.resolveClass())
    }

    override fun hashCode(): Int {
        // Hashes the same two values that equals compares.
        return Objects.hashCode(
            clazz,
            this.resolveClass().hashCode()
        )
    }

    override fun toString(): String {
        return "${javaClass.name}@${System.identityHashCode(this)}"
    }

    /**
     * Direct subclasses of [ClassKey] resolve to their own class, deeper ones to their superclass.
     */
    private fun Any.resolveClass(): Class<*> {
        val clazz = this.javaClass
        val superClass = clazz.superclass
        // A direct subclass resolves to its own class and a deeper subclass to its parent, so
        // subclasses of one key type share one identity.
        return if (Objects.equal(superClass, ClassKey::class.java)) clazz else superClass
    }
}
