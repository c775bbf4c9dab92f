/*
 * Supplies the Kotlin reflection type for the primitive float through one shared stateless
 * instance, called as a no-argument function.
 */
package app.registry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class FloatTypeSupplier implements Function0 {

    public static final FloatTypeSupplier instance = new FloatTypeSupplier();

    @Override
    public KType invoke() {
        return Reflection.typeOf(float.class);
    }
}
