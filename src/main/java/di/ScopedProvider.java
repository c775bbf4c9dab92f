/*
 * Caches the first result of a Factory. The first caller computes the value under a lock, later
 * callers read a volatile field without locking, and the underlying factory is dropped afterwards.
 * Static helpers wrap factories or Providers and pass through ones that are already Lazy or
 * already scoped.
 */
package di;

import dagger.Lazy;
import javax.inject.Provider;

public final class ScopedProvider implements Factory, Lazy {
    /**
     * This sentinel is distinct from every provided value, so even a provided null is cached once
     * it is stored.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Factory provider;
    private volatile Object value = UNINITIALIZED;

    private ScopedProvider(Factory factory) {
        this.provider = factory;
    }

    /**
     * Instances that are already Lazy are returned unchanged, so they are not
     * wrapped twice.
     */
    public static Lazy scopedOf(Factory factory) {
        if (factory instanceof Lazy) {
            return (Lazy) factory;
        }
        return new ScopedProvider((Factory) Preconditions2.requireNonNullInstance(factory));
    }

    public static Lazy scopedOfProvider(Provider provider) {
        return scopedOf(Factories.asFactory(provider));
    }

    public static Factory ensureScoped(Factory factory) {
        Preconditions2.requireNonNullInstance(factory);
        // Unlike scopedOf, this passes through only an existing ScopedProvider; any other Lazy
        // factory is still wrapped.
        return factory instanceof ScopedProvider ? factory : new ScopedProvider(factory);
    }

    @Override
    public Object get() {
        Object result = this.value;
        // This is the fast path: after the first resolve, the volatile read returns the cached
        // value without entering the synchronized method.
        return result == UNINITIALIZED ? resolve() : result;
    }

    // Computes the value once under the lock and releases the underlying provider.
    private synchronized Object resolve() {
        Object result = this.value;
        // The value is checked again under the lock, so a thread that waited on the lock reuses
        // the value another thread stored.
        if (result == UNINITIALIZED) {
            result = provider.get();
            // The field is read again here because a recursive get inside provider.get() may
            // already have stored a value. resolveRecursive accepts that only if it is the same
            // object.
            this.value = resolveRecursive(this.value, result);
            // Clearing the reference lets the factory be garbage-collected once the value is
            // cached.
            this.provider = null;
        }
        return result;
    }

    private static Object resolveRecursive(Object old, Object newValue) {
        if (old != UNINITIALIZED) {
            if (old != newValue) {
                throw new IllegalStateException(
                        "Scoped provider was invoked recursively returning different results: " +
                                old + " & " + newValue + ". This is likely due to a circular dependency."
                );
            }
            return newValue;
        }
        return newValue;
    }
}
