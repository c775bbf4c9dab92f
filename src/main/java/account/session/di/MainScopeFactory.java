/*
 * Supplies a CoroutineScope on the Main dispatcher by asking a CoroutineScopeModule. The module is
 * kept by create and consulted again on each get.
 */
package account.session.di;

import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class MainScopeFactory implements ReusableFactory {
    private final CoroutineScopeModule scopes;

    private MainScopeFactory(final CoroutineScopeModule scopes) {
        this.scopes = scopes;
    }

    public static MainScopeFactory create(final CoroutineScopeModule scopes) {
        return new MainScopeFactory(scopes);
    }

    public static CoroutineScope provideMainScope(final CoroutineScopeModule scopes){
        return Preconditions2.checkProvidesResult(scopes.provideMainScope());
    }

    @Override
    public CoroutineScope get() {
        // Each get returns a new scope. Work launched in it fails if the platform provides no main
        // dispatcher.
        return provideMainScope(scopes);
    }
}
