/*
 * Builds an ObserveGeolocationTokensUseCase by handing five resolved dependencies to
 * AccountSessionModule. create only stores the providers, so nothing is resolved until get(). Each
 * get() call asks every provider once, casts the values and forwards them to the static provide.
 * provide can also be called directly with values already in hand.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.session.storage.PermitTracker;
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import com.cylanix.core.libs.accountsession.usecase.ObserveGeolocationTokensUseCase;
import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies ObserveGeolocationTokensUseCase from
 * AccountSessionModule.createObserveGeolocationTokensUseCase; the component passes coroutineScope,
 * coreIoC, permitTracker, refreshPermitUseCase, sessionEventEmitter in this order. get() asks the
 * module for a new result on every call; sharing is left to the scoped provider the component
 * wraps it in.
 */
public final class SessionExpiryCoordinatorFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coroutineScope;
    private final Factory coreIoC;
    /**
     * get() casts this provider's value to PermitTracker, and it becomes the third argument of the
     * module call.
     */
    private final Factory sessionDataSource;
    private final Factory refreshPermitUseCase;
    /**
     * get() casts this provider's value to SessionEventEmitter, and it becomes the last module
     * argument.
     */
    private final Factory coreWebViewSessionCache;

    private SessionExpiryCoordinatorFactory(AccountSessionModule accountSessionModule, Factory coroutineScope, Factory coreIoC, Factory sessionDataSource, Factory refreshPermitUseCase, Factory coreWebViewSessionCache) {
        this.accountSessionModule = accountSessionModule;
        this.coroutineScope = coroutineScope;
        this.coreIoC = coreIoC;
        this.sessionDataSource = sessionDataSource;
        this.refreshPermitUseCase = refreshPermitUseCase;
        this.coreWebViewSessionCache = coreWebViewSessionCache;
    }

    public static SessionExpiryCoordinatorFactory create(AccountSessionModule accountSessionModule, Factory coroutineScope, Factory coreIoC, Factory sessionDataSource, Factory refreshPermitUseCase, Factory coreWebViewSessionCache) {
        return new SessionExpiryCoordinatorFactory(accountSessionModule, coroutineScope, coreIoC, sessionDataSource, refreshPermitUseCase, coreWebViewSessionCache);
    }

    /**
     * The argument order must match createObserveGeolocationTokensUseCase, because swapping two
     * providers in create would pass the wrong values or fail at the casts in get(). The module's
     * result goes through Preconditions2.checkProvidesResult before it is returned.
     */
    public static ObserveGeolocationTokensUseCase provide(AccountSessionModule accountSessionModule, CoroutineScope coroutineScope, CoreIoC coreIoC, PermitTracker sessionDataSource, RefreshPermitUseCase refreshPermitUseCase, SessionEventEmitter coreWebViewSessionCache) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createObserveGeolocationTokensUseCase(coroutineScope, coreIoC, sessionDataSource, refreshPermitUseCase, coreWebViewSessionCache));
    }

    @Override
    public ObserveGeolocationTokensUseCase get() {
        // Java evaluates these arguments left to right, so the five providers are asked in field
        // order on every call. A provider that yields the wrong type throws ClassCastException
        // here, before the module is reached.
        return provide(this.accountSessionModule, (CoroutineScope)this.coroutineScope.get(), (CoreIoC)this.coreIoC.get(), (PermitTracker)this.sessionDataSource.get(), (RefreshPermitUseCase)this.refreshPermitUseCase.get(), (SessionEventEmitter)this.coreWebViewSessionCache.get());
    }
}
