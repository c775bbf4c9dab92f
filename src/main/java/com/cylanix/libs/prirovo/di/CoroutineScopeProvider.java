package com.cylanix.libs.prirovo.di;

/**
 * Each get() calls createScope on the factory again. The injector wraps this provider in DoubleCheck.provider
 * before passing it to the providers that take a scope.
 */
public final class CoroutineScopeProvider implements dagger.internal.Factory {
    private final CoroutineScopeFactory coroutineScopeFactory;

    private CoroutineScopeProvider(CoroutineScopeFactory coroutineScopeFactory) {
        this.coroutineScopeFactory = coroutineScopeFactory;
    }

    public static CoroutineScopeProvider create(CoroutineScopeFactory coroutineScopeFactory) {
        return new CoroutineScopeProvider(coroutineScopeFactory);
    }

    public static kotlinx.coroutines.CoroutineScope provideCoroutineScope(CoroutineScopeFactory coroutineScopeFactory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(coroutineScopeFactory.createScope());
    }

    @Override // dagger.internal.Factory
    public kotlinx.coroutines.CoroutineScope get() {
        return provideCoroutineScope(this.coroutineScopeFactory);
    }
}
