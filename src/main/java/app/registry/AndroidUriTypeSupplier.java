/*
 * Supplies the Kotlin reflection type for Android's Uri through one shared stateless instance,
 * called as a no-argument function.
 */
package app.registry;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KType;

public final class AndroidUriTypeSupplier implements Function0 {

    public static final AndroidUriTypeSupplier instance = new AndroidUriTypeSupplier();

    @Override
    public KType invoke() {
        return Reflection.typeOf(Uri.class);
    }
}
