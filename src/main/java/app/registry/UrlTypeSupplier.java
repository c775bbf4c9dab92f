/*
 * Supplies the Kotlin reflection type for java.net.URL through one shared stateless instance,
 * called as a no-argument function.
 */
package app.registry;

import java.net.URL;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class UrlTypeSupplier implements Function0 {

    public static final UrlTypeSupplier instance = new UrlTypeSupplier();

    @Override
    public KType invoke() {
        return Reflection.typeOf(URL.class);
    }
}
