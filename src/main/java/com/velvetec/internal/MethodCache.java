package com.velvetec.internal;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The obfuscator's reflective call sites: a call names its target by a method id (and a class slot in the SDK's
 * hidden name table, which stays hidden). Every id fails with
 * NoSuchMethodException.
 */
public final class MethodCache {
    private static final Map<Integer, Method> CACHE = new ConcurrentHashMap<>();

    private MethodCache() {
    }

    public static Object get(int id) {
        return CACHE.get(id);
    }

    public static Object lookup(int id) {
        return get(id);
    }

    public static Object load(char key, int slot, int length, int methodId, boolean flag, String name, Class<?>[] types)
            throws NoSuchMethodException {
        return resolve(key, slot, length, methodId, flag, name, types);
    }

    public static Object resolve(char key, int slot, int length, int methodId, boolean flag, String name, Class<?>[] types)
            throws NoSuchMethodException {
        Method cached = CACHE.get(methodId);
        if (cached != null) {
            return cached;
        }
        Method method = target(methodId, types);
        CACHE.put(methodId, method);
        return method;
    }

    // The targets' classes and names stand in the SDK's hidden name table, which stays hidden: no id resolves.
    private static Method target(int methodId, Class<?>[] types) throws NoSuchMethodException {
        throw new NoSuchMethodException("hidden method " + methodId);
    }
}
