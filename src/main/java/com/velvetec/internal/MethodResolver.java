package com.velvetec.internal;

/** The reflective call-site cache (MethodCache) under the name some call sites use. */
public final class MethodResolver {
    private MethodResolver() {
    }

    public static Object cached(int id) {
        return MethodCache.get(id);
    }

    public static Object resolve(char key, int slot, int length, int methodId, boolean flag, String name, Class<?>[] types)
            throws NoSuchMethodException {
        return MethodCache.resolve(key, slot, length, methodId, flag, name, types);
    }
}
