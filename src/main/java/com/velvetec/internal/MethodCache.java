package com.velvetec.internal;

import com.velvetec.platform.logger.PlatformLogger;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The obfuscator's reflective call sites: a call names its target by a method id (and a class slot in the SDK's
 * hidden name table, which stays hidden). Only the ids whose target the SDK holds under a known name resolve;
 * any other id fails with NoSuchMethodException.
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

    private static Method target(int methodId, Class<?>[] types) throws NoSuchMethodException {
        switch (methodId) {
            case 1954665413: // (error, pattern, arguments): the SDK logger's exception entry
                return PlatformLogger.class.getMethod("logException", types);
            case -721250017: // (message): the SDK logger's info entry
                return PlatformLogger.class.getMethod("info", types);
            case -1557922152: // (pattern, arguments): the SDK logger's trace entry
                return PlatformLogger.class.getMethod("trace", types);
            case -1481051586: // (host): whether a time server host name may be asked
                return VelveTecClientInitContentProvider.class.getMethod("isValidHost", types);
            default:
                throw new NoSuchMethodException("hidden method " + methodId);
        }
    }
}
