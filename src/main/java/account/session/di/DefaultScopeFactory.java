/*
 * Supplies a CoroutineScope on the Default dispatcher by asking a CoroutineScopeModule. The module
 * is kept by create and consulted again on each get.
 */
package account.session.di;

import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class DefaultScopeFactory implements ReusableFactory {
    private final CoroutineScopeModule scopes;

    private DefaultScopeFactory(final CoroutineScopeModule scopes) {
        this.scopes = scopes;
    }

    public static DefaultScopeFactory create(final CoroutineScopeModule scopes) {
        return new DefaultScopeFactory(scopes);
    }

    public static CoroutineScope provideDefaultScope(final CoroutineScopeModule scopes){
        return Preconditions2.checkProvidesResult(scopes.provideDefaultScope());
    }

    @Override
    public CoroutineScope get() {
        // The module builds a new scope per call, so each get returns a distinct scope, not a
        // shared one.
        return provideDefaultScope(scopes);
    }
}
