/*
 * Dagger factory that hands out a new EncryptionInterceptor on every get call, while the factory
 * itself is one shared instance. getInstance reads that instance from InstanceHolder, whose static
 * initializer runs only on first access. The object is therefore created lazily, and JVM class
 * initialization ensures it is created once, even across threads.
 */
package com.telrofen.welcome_obf;

public final class KeysProvider implements dagger.internal.Factory {
    private static int stepA = 0;
    private static int stepB = 1;

    private static EncryptionInterceptor createKeysHolder() {
        stepA = (stepB + 83) % 128;
        EncryptionInterceptor value = newKeys();
        stepB = (stepA + 51) % 128;
        return value;
    }

    /**
     * Creates a fresh object on every call; nothing is cached.
     */
    private static EncryptionInterceptor newKeys() {
        EncryptionInterceptor encryptionInterceptor = new EncryptionInterceptor();
        stepA = (stepB + 69) % 128;
        return encryptionInterceptor;
    }

    public static KeysProvider getInstance() {
        stepA = (stepB + 89) % 128;
        KeysProvider instance = InstanceHolder.INSTANCE;
        int i = stepA + 23;
        stepB = i % 128;
        if (i % 2 == 0) {
            int trap = 18 / 0;
        }
        return instance;
    }

    @Override
    public final Object get() {
        stepB = (stepA + 107) % 128;
        EncryptionInterceptor holder = createKeysHolder();
        int i = stepA + 119;
        stepB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return holder;
    }

    abstract static class InstanceHolder {
        private static int base;
        static final KeysProvider INSTANCE;
        private static int state;

        static {
            state = 1;
            INSTANCE = new KeysProvider();
            state = (base + 63) % 128;
        }
    }
}
