/*
 * Keeps a process-wide key/value store in a `ConcurrentHashMap`, reached through a singleton
 * created on first use. `put` refuses a null key or value. Instead of storing it, `put` passes a
 * message to a method resolved by reflection and returns, and it throws only if that call fails.
 * `remove`, `contains` and `get` go straight to the map. Because the map never holds nulls,
 * `contains` is true exactly when `get` returns non-null.
 */
package com.velvetec.internal;

import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class PreLoadSafeZoneDataWorker implements DiagnosticEventWorker {
    /**
     * `volatile` is needed for double-checked locking. Without it, another thread could see a
     * non-null reference before the constructor's writes were visible.
     */
    private static volatile PreLoadSafeZoneDataWorker instance;
    private ConcurrentHashMap<String, Object> entries;
    private static String tag = "PreLoadSafeZoneDataWorker";

    private PreLoadSafeZoneDataWorker() {
        entries = new ConcurrentHashMap<>();
    }

    public static PreLoadSafeZoneDataWorker getInstance() {
        if (instance == null) {
            synchronized (PreLoadSafeZoneDataWorker.class) {
                // This second check under the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new PreLoadSafeZoneDataWorker();
                }
            }
        }
        return instance;
    }

    @Override
    public final void put(String key, final Object value) {
        try {
            // `ConcurrentHashMap` throws `NullPointerException` on a null key or value, so the
            // check must come before the `put`.
            if (key == null || value == null) {
                final String message = tag + ": Key and value must not be null!";
                // Reports the rejected entry through a reflectively resolved method.
                try {
                    Object[] objArr = new Object[]{message};
                    Object obj = ReflectionCache.get(-1809525891);
                    if (obj == null) {
                        obj = ReflectionCache.resolve((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), (ViewConfiguration.getScrollBarSize() >> 8) + 12989, 51 - (ViewConfiguration.getDoubleTapTimeout() >> 16), -721250017, false, "values", new Class[]{String.class});
                    }
                    ((Method) obj).invoke(null, objArr);
                    return;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            // Replaces any value already stored under the same key.
            entries.put(key, value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void remove(String k) {
        // `ConcurrentHashMap.remove(null)` throws `NullPointerException`, so the key must be
        // non-null.
        entries.remove(k);
    }

    @Override
    public final boolean contains(String k) {
        // `get(null)` throws `NullPointerException` here too, so `contains` and `get` both need a
        // non-null key.
        Object value = entries.get(k);
        return value != null;
    }

    @Override
    public final Object get(String k) {
        return entries.get(k);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
