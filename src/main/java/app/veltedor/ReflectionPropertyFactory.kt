package app.veltedor

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.V_2
import kotlin.reflect.jvm.internal.X_2
import kotlin.reflect.jvm.internal.Z_2
import kotlin.reflect.jvm.internal.b0_2
import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import kotlin.reflect.jvm.internal.n0
import kotlin.reflect.jvm.internal.q0_2
import kotlin.reflect.jvm.internal.q_2
import kotlin.reflect.jvm.internal.t0_2
import qg.M_2
import tg.o_2

/**
 * Both overrides delegate to open methods so subclasses can change how each property kind is
 * built.
 */
internal open class ReflectionPropertyFactory(
  private val container: KDeclarationContainerImpl,
) : o_2<q_2<*>, Unit>() {

  override fun k(
    descriptor: f_2,
    data: Unit,
  ): q_2<*> {
    return createDescriptorProperty(descriptor, data)
  }

  override fun a(
    descriptor: M_2,
    data: Unit,
  ): q_2<*> {
    return createPropertyAccessor(descriptor, data)
  }

  open fun createDescriptorProperty(
    descriptor: f_2,
    data: Unit,
  ): q_2<*> {
    return V_2<Any?>(container, descriptor)
  }

  open fun createPropertyAccessor(
    descriptor: M_2,
    data: Unit,
  ): q_2<*> {
    // Counts which of V() and Y() are non-null, giving 0, 1 or 2.
    val arity =
      (if (descriptor.V() != null) 1 else 0) +
        (if (descriptor.Y() != null) 1 else 0)
    // Mutable and read-only properties map each arity to a different class.
    val isMutable = descriptor.w()
    if (isMutable) {
      when (arity) {
        0 -> return X_2(container, descriptor)
        1 -> return Z_2(container, descriptor)
        2 -> return b0_2(container, descriptor)
      }
    } else {
      when (arity) {
        0 -> return n0(container, descriptor)
        1 -> return q0_2(container, descriptor)
        2 -> return t0_2(container, descriptor)
      }
    }
    // The sum above never exceeds 2, so every arity it yields is handled before this point.
    throw KotlinReflectionInternalError("Unsupported property: $descriptor")
  }
}
