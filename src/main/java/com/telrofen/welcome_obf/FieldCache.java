/*
 * Stores the reflective Field for its own static int a in slot 0 of
 * ReflectionRegistry.fieldHandles when cacheFieldHandle runs, rethrowing any lookup failure
 * unwrapped.
 */
package com.telrofen.welcome_obf;

public class FieldCache {
    public static int a = 9;

    public static void cacheFieldHandle() {
        try {
            ReflectionRegistry.fieldHandles[0] = FieldCache.class.getDeclaredField("a");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
