/*
 * Adapts a javax.inject Provider to Factory. A Provider that already is a Factory is returned as
 * is; any other is wrapped so that get forwards to it.
 */
package di;

import javax.inject.Provider;

public abstract class Factories {
    public static Factory asFactory(final Provider provider) {
        Preconditions2.requireNonNullInstance(provider);
        return provider instanceof Factory
                ? (Factory) provider
                : new Factory() {
            @Override
            public Object get() {
                return provider.get();
            }
        };
    }
}
