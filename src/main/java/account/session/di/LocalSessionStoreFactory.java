/*
 * Supplies a SessionJobFactory built by AccountSessionModule.createRemoteUserStore from a
 * LocalSessionStore, a RequestCache, an AccountSessionFactory and a CoroutineScope. create keeps
 * one provider per dependency, and get resolves them all on each call. get then delegates to the
 * static provider, so both paths share the same module call and result check.
 */
package account.session.di;

import app.accountsession.factory.AccountSessionFactory;
import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import com.cylanix.core.libs.accountsession.store.LocalSessionStore;
import com.cylanix.core.libs.accountsession.store.SessionJobFactory;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class LocalSessionStoreFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<LocalSessionStore> localSessionStore;
    private final Factory<RequestCache> requestCache;
    private final Factory<AccountSessionFactory> sessionEventStore;
    /**
     * Which dispatcher the built object uses depends on the scope factory passed here at wiring
     * time. Nothing in this class picks it.
     */
    private final Factory<CoroutineScope> coroutineScope;

    private LocalSessionStoreFactory(
            final AccountSessionModule component,
            final Factory<LocalSessionStore> localSessionStore,
            final Factory<RequestCache> requestCache,
            final Factory<AccountSessionFactory> sessionEventStore,
            final Factory<CoroutineScope> coroutineScope){
        this.component = component;
        this.localSessionStore = localSessionStore;
        this.requestCache = requestCache;
        this.sessionEventStore = sessionEventStore;
        this.coroutineScope = coroutineScope;
    }

    public static LocalSessionStoreFactory create(
            final AccountSessionModule component,
            final Factory<LocalSessionStore> localSessionStore,
            final Factory<RequestCache> requestCache,
            final Factory<AccountSessionFactory> sessionEventStore,
            final Factory<CoroutineScope> coroutineScope){
        return new LocalSessionStoreFactory(component,
                localSessionStore,
                requestCache,
                sessionEventStore,
                coroutineScope);
    }
    /**
     * Forwards the four values to the module in the order the module method takes them. The
     * module's result goes through Preconditions2.checkProvidesResult, and whatever that returns
     * is handed back.
     */
    public static SessionJobFactory provideLocalSessionStore(final AccountSessionModule component,
                                                          final LocalSessionStore localSessionStore,
                                                          final RequestCache requestCache,
                                                          final AccountSessionFactory sessionEventStore,
                                                          final CoroutineScope coroutineScope) {
        return Preconditions2.checkProvidesResult(component.createRemoteUserStore(localSessionStore,
                requestCache,
                sessionEventStore,
                coroutineScope));
    }

    @Override
    public SessionJobFactory get() {
        // Providers are queried left to right, in argument order, on every call. No instance is
        // cached here, so reuse of dependencies rests on the providers given to create.
        return provideLocalSessionStore(component,
                localSessionStore.get(),
                requestCache.get(),
                sessionEventStore.get(),
                coroutineScope.get());

    }
}
