/*
 * Supplies a CoroutineScope on the IO dispatcher by asking a CoroutineScopeModule. The module is
 * kept by create and consulted again on each get.
 */
package account.session.di;

import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class IoScopeFactory implements ReusableFactory {
    private final CoroutineScopeModule scopes;

    private IoScopeFactory(final CoroutineScopeModule scopes) {
        this.scopes = scopes;
    }

    public static IoScopeFactory create(final CoroutineScopeModule scopes) {
        return new IoScopeFactory(scopes);
    }

    public static CoroutineScope provideIoScope(final CoroutineScopeModule scopes){
        return Preconditions2.checkProvidesResult(scopes.provideIoScope());
    }

    @Override
    public CoroutineScope get() {
        // The module builds a new scope per call, so each get returns a distinct scope, not a
        // shared one.
        return provideIoScope(scopes);
    }
}
