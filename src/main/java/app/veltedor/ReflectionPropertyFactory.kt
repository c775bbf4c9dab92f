/*
 * Visits declaration descriptors for a container and wraps each one as a callable. Functions
 * become DescriptorKFunction, and properties become a read-only or mutable property class chosen
 * by how many receivers they have. Only the function and property visits are overridden here. Both
 * creation methods are open, so a subclass can change what gets built while the visitor routing
 * stays the same.
 */
package app.veltedor

import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.DescriptorKFunction
import kotlin.reflect.jvm.internal.DescriptorKMutableProperty0
import kotlin.reflect.jvm.internal.DescriptorKMutableProperty1
import kotlin.reflect.jvm.internal.DescriptorKMutableProperty2
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.DescriptorKProperty0
import kotlin.reflect.jvm.internal.DescriptorKProperty1
import kotlin.reflect.jvm.internal.DescriptorKCallable
import kotlin.reflect.jvm.internal.DescriptorKProperty2
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.DeclarationDescriptorVisitorEmptyBodies

internal open class ReflectionPropertyFactory(
  private val container: KDeclarationContainerImpl,
) : DeclarationDescriptorVisitorEmptyBodies<DescriptorKCallable<*>, Unit>() {

  override fun visitFunctionDescriptor(
    descriptor: FunctionDescriptor,
    data: Unit,
  ): DescriptorKCallable<*> {
    return createDescriptorProperty(descriptor, data)
  }

  override fun visitPropertyDescriptor(
    descriptor: PropertyDescriptor,
    data: Unit,
  ): DescriptorKCallable<*> {
    return createPropertyAccessor(descriptor, data)
  }

  /**
   * By default builds a DescriptorKFunction bound to this factory's container; the data argument
   * is not used.
   */
  open fun createDescriptorProperty(
    descriptor: FunctionDescriptor,
    data: Unit,
  ): DescriptorKCallable<*> {
    return DescriptorKFunction(container, descriptor)
  }

  open fun createPropertyAccessor(
    descriptor: PropertyDescriptor,
    data: Unit,
  ): DescriptorKCallable<*> {
    // Counts which of the two receiver parameters are non-null, giving 0, 1 or 2.
    val arity =
      (if (descriptor.dispatchReceiverParameter != null) 1 else 0) +
        (if (descriptor.extensionReceiverParameter != null) 1 else 0)
    // var properties get the mutable classes and val properties the read-only ones; e.g. a member
    // extension var has both receivers, so its arity is 2 and it yields
    // DescriptorKMutableProperty2.
    val isMutable = descriptor.isVar
    if (isMutable) {
      when (arity) {
        0 -> return DescriptorKMutableProperty0<Any?>(container, descriptor)
        1 -> return DescriptorKMutableProperty1<Any?, Any?>(container, descriptor)
        2 -> return DescriptorKMutableProperty2<Any?, Any?, Any?>(container, descriptor)
      }
    } else {
      when (arity) {
        0 -> return DescriptorKProperty0<Any?>(container, descriptor)
        1 -> return DescriptorKProperty1<Any?, Any?>(container, descriptor)
        2 -> return DescriptorKProperty2<Any?, Any?, Any?>(container, descriptor)
      }
    }
    // Reached only when arity is outside 0 to 2. As a sum of two 0-or-1 terms it never is, but the
    // function still needs an ending after the when blocks.
    throw KotlinReflectionInternalError("Unsupported property: $descriptor")
  }
}
