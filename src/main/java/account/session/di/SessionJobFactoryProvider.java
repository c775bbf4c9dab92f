/*
 * Builds a SessionJobFactory from a local session store, a request cache, an AccountSessionFactory
 * and a coroutine scope by passing them to AccountSessionModule.createRemoteUserStore. create
 * keeps the four providers unresolved. get() pulls one value from each, casts it and hands them,
 * with the module, to the static provide, so the module is called again on every get().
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

/**
 * Supplies SessionJobFactory from AccountSessionModule.createRemoteUserStore; the component passes
 * localSessionStore, requestCacheSession, plugin, defaultScope in this order. get() asks the
 * module for a new result on every call; sharing is left to the scoped provider the component
 * wraps it in.
 */
public final class SessionJobFactoryProvider implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory localSessionStore;
    /**
     * get() casts this provider's value to RequestCache, and it becomes the second module
     * argument.
     */
    private final Factory userRequestCache;
    /**
     * get() casts this provider's value to AccountSessionFactory, and it becomes the third module
     * argument.
     */
    private final Factory getUserUseCaseFactory;
    private final Factory coroutineScope;

    private SessionJobFactoryProvider(AccountSessionModule accountSessionModule, Factory localSessionStore, Factory userRequestCache, Factory getUserUseCaseFactory, Factory coroutineScope) {
        this.accountSessionModule = accountSessionModule;
        this.localSessionStore = localSessionStore;
        this.userRequestCache = userRequestCache;
        this.getUserUseCaseFactory = getUserUseCaseFactory;
        this.coroutineScope = coroutineScope;
    }

    public static SessionJobFactoryProvider create(AccountSessionModule accountSessionModule, Factory localSessionStore, Factory userRequestCache, Factory getUserUseCaseFactory, Factory coroutineScope) {
        return new SessionJobFactoryProvider(accountSessionModule, localSessionStore, userRequestCache, getUserUseCaseFactory, coroutineScope);
    }

    public static SessionJobFactory provide(AccountSessionModule accountSessionModule, LocalSessionStore localSessionStore, RequestCache userRequestCache, AccountSessionFactory getUserUseCaseFactory, CoroutineScope coroutineScope) {
        // Both provide and get() return the createRemoteUserStore result only after it has passed
        // through Preconditions2.checkProvidesResult.
        return Preconditions2.checkProvidesResult(accountSessionModule.createRemoteUserStore(localSessionStore, userRequestCache, getUserUseCaseFactory, coroutineScope));
    }

    @Override
    public SessionJobFactory get() {
        // Arguments are evaluated left to right, so localSessionStore is resolved first and
        // coroutineScope last. A cast mismatch throws ClassCastException before the module is
        // called.
        return provide(this.accountSessionModule, (LocalSessionStore)this.localSessionStore.get(), (RequestCache)this.userRequestCache.get(), (AccountSessionFactory)this.getUserUseCaseFactory.get(), (CoroutineScope)this.coroutineScope.get());
    }
}
