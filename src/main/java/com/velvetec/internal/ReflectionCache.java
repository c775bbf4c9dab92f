/*
 * Static forwards to MethodCache: get and getCached both read the cache, and load and resolve both
 * pass every argument to MethodCache.resolve. Because the one map is shared, a method stored under
 * an id through any of these names is visible to all of them.
 */
package com.velvetec.internal;

/** The same reflective call-site cache as MethodCache, under the name some call sites use. */
public final class ReflectionCache {
    private ReflectionCache() {
    }

    public static Object get(int id) {
        return MethodCache.get(id);
    }

    public static Object getCached(int id) {
        return MethodCache.get(id);
    }

    public static Object load(char key, int slot, int length, int methodId, boolean flag, String name, Class<?>[] types)
            throws NoSuchMethodException {
        // Any NoSuchMethodException thrown by MethodCache.resolve propagates unchanged.
        return MethodCache.resolve(key, slot, length, methodId, flag, name, types);
    }

    public static Object resolve(char key, int slot, int length, int methodId, boolean flag, String name, Class<?>[] types)
            throws NoSuchMethodException {
        return MethodCache.resolve(key, slot, length, methodId, flag, name, types);
    }
}
