package com.velvetec.internal;

/** The reflective call-site cache (MethodCache) under the name some call sites use. */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Object getCachedMethod(int id) {
        return MethodCache.get(id);
    }

    public static Object resolveMethod(char key, int slot, int length, int methodId, boolean flag, String name, Class<?>[] types)
            throws NoSuchMethodException {
        return MethodCache.resolve(key, slot, length, methodId, flag, name, types);
    }
}
