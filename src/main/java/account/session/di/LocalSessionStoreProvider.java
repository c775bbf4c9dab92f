/*
 * Assembles the local session store from fourteen resolved dependencies. create captures the
 * module and one Factory per dependency. get() resolves each factory in turn and casts the value
 * to the type provide declares. provide forwards all of them to createLocalSessionStore and
 * returns the result through Preconditions2.checkProvidesResult. Because every dependency is
 * fetched on each get(), the store and its collaborators are tied together only by what the given
 * factories return; no instance is cached here.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.session.storage.PermitTracker;
import com.cylanix.core.libs.accountcommon.usecase.AccountLogger;
import com.cylanix.core.libs.accountsession.SessionLifecycleObserver;
import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences;
import com.cylanix.core.libs.accountsession.store.LocalSessionStore;
import com.cylanix.core.libs.accountsession.store.RemoteSessionStore;
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import com.cylanix.core.libs.accountsession.store.SessionStoreFactory;
import com.cylanix.core.libs.accountsession.usecase.BiometricsSessionUseCase;
import com.cylanix.core.libs.accountsession.usecase.JurisdictionRestrictionCheck;
import com.cylanix.core.libs.accountsession.usecase.ObserveGeolocationTokensUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies LocalSessionStore from AccountSessionModule.createLocalSessionStore; the component
 * passes coroutineScope, defaultScope, permitTracker, remoteSessionStore, requestCache,
 * tokenStore, accountLogger, biometricsSessionUseCase, observeGeolocationTokensUseCase,
 * sessionExpiryCoordinator, sessionLifecycleObserver, sessionEventEmitter, coreIoC,
 * localSessionPreferences in this order. get() asks the module for a new result on every call;
 * sharing is left to the scoped provider the component wraps it in.
 */
public final class LocalSessionStoreProvider implements ReusableFactory {
    /**
     * The module is held directly and stays fixed for this factory's life; the fourteen fields
     * below are all typed Factory, and each is read exactly once per get().
     */
    private final AccountSessionModule accountSessionModule;
    /**
     * Two slots hold CoroutineScope values; since both are raw Factory fields and both casts
     * succeed, swapping them in create compiles and runs but gives the store its two scopes in
     * reversed roles.
     */
    private final Factory coroutineScope;
    private final Factory ioCoroutineScope;
    private final Factory persistentSessionDataSource;
    private final Factory remoteSessionStore;
    private final Factory requestCache;
    /**
     * Several field names differ from the types their values are cast to: this one becomes a
     * SessionStoreFactory, isBiometricsAllowedUseCase a JurisdictionRestrictionCheck,
     * coreWebViewSessionCache a SessionEventEmitter and inactivityManager a
     * LocalSessionPreferences; the casts in get() decide, not the names.
     */
    private final Factory sessionExpiryCoordinatorFactory;
    private final Factory logEventUseCase;
    private final Factory biometricsSessionUseCase;
    private final Factory isBiometricsAllowedUseCase;
    private final Factory geoLocationTokensUseCaseObserve;
    private final Factory appLifecycleObserver;
    private final Factory coreWebViewSessionCache;
    private final Factory coreIoC;
    private final Factory inactivityManager;

    /**
     * The constructor is private, so create is the only entry point; create and the constructor
     * must list the fifteen arguments in the same order, because a slip between two Factory
     * parameters is invisible to the compiler.
     */
    private LocalSessionStoreProvider(AccountSessionModule accountSessionModule, Factory coroutineScope, Factory ioCoroutineScope, Factory persistentSessionDataSource, Factory remoteSessionStore, Factory requestCache, Factory sessionExpiryCoordinatorFactory, Factory logEventUseCase, Factory biometricsSessionUseCase, Factory isBiometricsAllowedUseCase, Factory geoLocationTokensUseCaseObserve, Factory appLifecycleObserver, Factory coreWebViewSessionCache, Factory coreIoC, Factory inactivityManager) {
        this.accountSessionModule = accountSessionModule;
        this.coroutineScope = coroutineScope;
        this.ioCoroutineScope = ioCoroutineScope;
        this.persistentSessionDataSource = persistentSessionDataSource;
        this.remoteSessionStore = remoteSessionStore;
        this.requestCache = requestCache;
        this.sessionExpiryCoordinatorFactory = sessionExpiryCoordinatorFactory;
        this.logEventUseCase = logEventUseCase;
        this.biometricsSessionUseCase = biometricsSessionUseCase;
        this.isBiometricsAllowedUseCase = isBiometricsAllowedUseCase;
        this.geoLocationTokensUseCaseObserve = geoLocationTokensUseCaseObserve;
        this.appLifecycleObserver = appLifecycleObserver;
        this.coreWebViewSessionCache = coreWebViewSessionCache;
        this.coreIoC = coreIoC;
        this.inactivityManager = inactivityManager;
    }

    public static LocalSessionStoreProvider create(AccountSessionModule accountSessionModule, Factory coroutineScope, Factory ioCoroutineScope, Factory persistentSessionDataSource, Factory remoteSessionStore, Factory requestCache, Factory sessionExpiryCoordinatorFactory, Factory logEventUseCase, Factory biometricsSessionUseCase, Factory isBiometricsAllowedUseCase, Factory geoLocationTokensUseCaseObserve, Factory appLifecycleObserver, Factory coreWebViewSessionCache, Factory coreIoC, Factory inactivityManager) {
        return new LocalSessionStoreProvider(accountSessionModule, coroutineScope, ioCoroutineScope, persistentSessionDataSource, remoteSessionStore, requestCache, sessionExpiryCoordinatorFactory, logEventUseCase, biometricsSessionUseCase, isBiometricsAllowedUseCase, geoLocationTokensUseCaseObserve, appLifecycleObserver, coreWebViewSessionCache, coreIoC, inactivityManager);
    }

    /**
     * Exposed as static so callers holding already-resolved values can build the store without the
     * factories; the module receives the arguments in exactly this order.
     */
    public static LocalSessionStore provide(AccountSessionModule accountSessionModule, CoroutineScope coroutineScope, CoroutineScope ioCoroutineScope, PermitTracker persistentSessionDataSource, RemoteSessionStore remoteSessionStore, RequestCache requestCache, SessionStoreFactory sessionExpiryCoordinatorFactory, AccountLogger logEventUseCase, BiometricsSessionUseCase biometricsSessionUseCase, JurisdictionRestrictionCheck isBiometricsAllowedUseCase, ObserveGeolocationTokensUseCase geoLocationTokensUseCaseObserve, SessionLifecycleObserver appLifecycleObserver, SessionEventEmitter coreWebViewSessionCache, CoreIoC coreIoC, LocalSessionPreferences inactivityManager) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createLocalSessionStore(coroutineScope, ioCoroutineScope, persistentSessionDataSource, remoteSessionStore, requestCache, sessionExpiryCoordinatorFactory, logEventUseCase, biometricsSessionUseCase, isBiometricsAllowedUseCase, geoLocationTokensUseCaseObserve, appLifecycleObserver, coreWebViewSessionCache, coreIoC, inactivityManager));
    }

    @Override
    public LocalSessionStore get() {
        // Java evaluates these fourteen factory calls left to right, so dependencies are resolved
        // from coroutineScope through inactivityManager in field order; if one of them throws,
        // later factories are not called and no store is built. A factory returning an unexpected
        // type fails here with ClassCastException.
        return provide(this.accountSessionModule, (CoroutineScope)this.coroutineScope.get(), (CoroutineScope)this.ioCoroutineScope.get(), (PermitTracker)this.persistentSessionDataSource.get(), (RemoteSessionStore)this.remoteSessionStore.get(), (RequestCache)this.requestCache.get(), (SessionStoreFactory)this.sessionExpiryCoordinatorFactory.get(), (AccountLogger)this.logEventUseCase.get(), (BiometricsSessionUseCase)this.biometricsSessionUseCase.get(), (JurisdictionRestrictionCheck)this.isBiometricsAllowedUseCase.get(), (ObserveGeolocationTokensUseCase)this.geoLocationTokensUseCaseObserve.get(), (SessionLifecycleObserver)this.appLifecycleObserver.get(), (SessionEventEmitter)this.coreWebViewSessionCache.get(), (CoreIoC)this.coreIoC.get(), (LocalSessionPreferences)this.inactivityManager.get());
    }
}
