/*
 * Supplies the Kotlin reflection type for java.io.File through one shared stateless instance,
 * called as a no-argument function.
 */
package app.registry;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class FileTypeSupplier implements Function0 {

    public static final FileTypeSupplier instance = new FileTypeSupplier();

    @Override
    public KType invoke() {
        return Reflection.typeOf(File.class);
    }
}
