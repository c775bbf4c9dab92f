package com.telrofen.welcome_obf;

/**
 * The provider is a singleton, but each get() builds a new EncryptionInterceptor.
 */
public final class KeysProvider implements dagger.internal.Factory {
    private static int throwOnFailure = 0;
    private static int println = 1;

    private static EncryptionInterceptor createKeysHolder() {
        throwOnFailure = (println + 83) % 128;
        EncryptionInterceptor value = newKeys();
        println = (throwOnFailure + 51) % 128;
        return value;
    }

    private static EncryptionInterceptor newKeys() {
        EncryptionInterceptor encryptionInterceptor = new EncryptionInterceptor();
        throwOnFailure = (println + 69) % 128;
        return encryptionInterceptor;
    }

    /**
     * InstanceHolder is initialized on first access, and class initialization runs once, so one
     * instance is created lazily.
     */
    public static KeysProvider getInstance() {
        throwOnFailure = (println + 89) % 128;
        KeysProvider instance = InstanceHolder.INSTANCE;
        int i = throwOnFailure + 23;
        println = i % 128;
        if (i % 2 == 0) {
            int i2 = 18 / 0;
        }
        return instance;
    }

    @Override
    public final Object get() {
        println = (throwOnFailure + 107) % 128;
        EncryptionInterceptor holder = createKeysHolder();
        int i = throwOnFailure + 119;
        println = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return holder;
    }

    /**
     * The JVM initializes this holder only when INSTANCE is first read.
     */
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
