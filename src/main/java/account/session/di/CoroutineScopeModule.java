/*
 * Builds coroutine scopes on the IO, Default and Main dispatchers. Each call makes a fresh scope,
 * and the three scope factories in this package call these methods.
 */
package account.session.di;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeModule {
    public final CoroutineScope provideIoScope() {
        // The dispatcher carries no Job, so CoroutineScope adds a new one. Cancelling one returned
        // scope therefore leaves the others running.
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());
    }

    public final CoroutineScope provideDefaultScope() {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault());
    }

    public final CoroutineScope provideMainScope() {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
    }
}
