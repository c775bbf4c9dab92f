/*
 * Supplies a RemoteSessionStore built by AccountSessionModule.createRemoteSessionStore from a
 * CoroutineScope, a RefreshSessionUseCase, an UpdateSessionUseCase, a SessionStoreWriter and a
 * RequestCache. When its RefreshSessionUseCase provider is a RefreshSessionUseCaseFactory, one get
 * here resolves that factory's five inputs as well. get resolves all five providers and delegates
 * to the static provider.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import com.cylanix.core.libs.accountsession.store.RemoteSessionStore;
import com.cylanix.core.libs.accountsession.store.SessionStoreWriter;
import com.cylanix.core.libs.accountsession.usecase.RefreshSessionUseCase;
import com.cylanix.core.libs.accountsession.usecase.UpdateSessionUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class RemoteSessionStoreFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<CoroutineScope> coroutineScope;
    private final Factory<RefreshSessionUseCase> refreshSessionUseCase;
    /**
     * Supplies the UpdateSessionUseCase, which is passed third to the module.
     */
    private final Factory<UpdateSessionUseCase> sessionUseCase;
    /**
     * Supplies the SessionStoreWriter, which is passed fourth; the store receives it through the
     * writer type.
     */
    private final Factory<SessionStoreWriter> localStore;
    /**
     * Supplies the RequestCache, which is passed last. SessionRequestCacheFactory and
     * RequestCacheBindings both produce this type from different module methods, so the wiring
     * decides which cache the store gets.
     */
    private final Factory<RequestCache> requestCache;

    private RemoteSessionStoreFactory(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<RefreshSessionUseCase> refreshSessionUseCase,
            final Factory<UpdateSessionUseCase> sessionUseCase,
            final Factory<SessionStoreWriter> localStore,
            final Factory<RequestCache> requestCache){
        this.component = component;
        this.coroutineScope = coroutineScope;
        this.refreshSessionUseCase = refreshSessionUseCase;
        this.sessionUseCase = sessionUseCase;
        this.localStore = localStore;
        this.requestCache = requestCache;
    }

    public static RemoteSessionStoreFactory create(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<RefreshSessionUseCase> refreshSessionUseCase,
            final Factory<UpdateSessionUseCase> sessionUseCase,
            final Factory<SessionStoreWriter> localStore,
            final Factory<RequestCache> requestCache){
        return new RemoteSessionStoreFactory(component,
                coroutineScope,
                refreshSessionUseCase,
                sessionUseCase,
                localStore,
                requestCache);
    }
    /**
     * Forwards the five values to the module in the order received. The module's result is
     * returned after Preconditions2.checkProvidesResult.
     */
    public static RemoteSessionStore provideRemoteSessionStore(final AccountSessionModule component,
                                                               final CoroutineScope coroutineScope,
                                                               final RefreshSessionUseCase refreshSessionUseCase,
                                                               final UpdateSessionUseCase sessionUseCase,
                                                               final SessionStoreWriter localStore,
                                                               final RequestCache requestCache) {
        return Preconditions2.checkProvidesResult(component.createRemoteSessionStore(coroutineScope,
                refreshSessionUseCase,
                sessionUseCase,
                localStore,
                requestCache));
    }

    @Override
    public RemoteSessionStore get() {
        // Resolves all providers on every call. The shown scope factories build a new scope per
        // call, so one of them wired here gives each store its own scope.
        return provideRemoteSessionStore(component,
                coroutineScope.get(),
                refreshSessionUseCase.get(),
                sessionUseCase.get(),
                localStore.get(),
                requestCache.get());
    }
}
