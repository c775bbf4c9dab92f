package com.cylanix.libs.prirovo.di;

/**
 * Each get() calls createScope on the factory again. The injector wraps this provider in Fd.c_2.d
 * before passing it to the providers that take a scope.
 */
public final class CoroutineScopeProvider implements Fd.d_2 {
    private final CoroutineScopeFactory coroutineScopeFactory;

    private CoroutineScopeProvider(CoroutineScopeFactory coroutineScopeFactory) {
        this.coroutineScopeFactory = coroutineScopeFactory;
    }

    public static CoroutineScopeProvider create(CoroutineScopeFactory coroutineScopeFactory) {
        return new CoroutineScopeProvider(coroutineScopeFactory);
    }

    public static kotlinx.coroutines.O_2 provideCoroutineScope(CoroutineScopeFactory coroutineScopeFactory) {
        return (kotlinx.coroutines.O_2) Fd.f_2.e(coroutineScopeFactory.createScope());
    }

    @Override // Fd.d_2
    public kotlinx.coroutines.O_2 get() {
        return provideCoroutineScope(this.coroutineScopeFactory);
    }
}
