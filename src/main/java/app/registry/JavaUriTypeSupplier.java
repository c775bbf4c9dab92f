/*
 * Supplies the Kotlin reflection type for java.net.URI through one shared stateless instance,
 * called as a no-argument function.
 */
package app.registry;

import java.net.URI;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class JavaUriTypeSupplier implements Function0 {

    public static final JavaUriTypeSupplier instance = new JavaUriTypeSupplier();

    @Override
    public KType invoke() {
        return Reflection.typeOf(URI.class);
    }
}
