/*
 * Supplies the Kotlin reflection type for Object through one shared stateless instance, called as
 * a no-argument function.
 */
package app.registry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class ObjectTypeSupplier implements Function0 {

    public static final ObjectTypeSupplier instance = new ObjectTypeSupplier();

    @Override
    public KType invoke() {
        return Reflection.typeOf(Object.class);
    }
}
