/*
 * Supplies an ObserveGeolocationTokensUseCase built by AccountSessionModule from a CoroutineScope,
 * a CoreIoC, a PermitTracker, a RefreshPermitUseCase and a SessionEventEmitter. create stores one
 * provider per input. get resolves those providers and hands the values to the static provider,
 * which forwards them to the module in the module's parameter order.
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

public final class ObserveGeolocationTokensUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<CoroutineScope> coroutineScope;
    private final Factory<CoreIoC> repository;
    private final Factory<PermitTracker> tracker;
    /**
     * Supplies the RefreshPermitUseCase. If this provider is a RefreshPermitUseCaseFactory, each
     * get here also resolves that factory's four inputs.
     */
    private final Factory<RefreshPermitUseCase> refreshPermitUseCase;
    /**
     * Supplies the SessionEventEmitter, which is passed last to the module.
     */
    private final Factory<SessionEventEmitter> requestCache;

    private ObserveGeolocationTokensUseCaseFactory(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<CoreIoC> repository,
            final Factory<PermitTracker> tracker,
            final Factory<RefreshPermitUseCase> refreshPermitUseCase,
            final Factory<SessionEventEmitter> requestCache) {
        this.component = component;
        this.coroutineScope = coroutineScope;
        this.repository = repository;
        this.tracker = tracker;
        this.refreshPermitUseCase = refreshPermitUseCase;
        this.requestCache = requestCache;
    }

    public static ObserveGeolocationTokensUseCaseFactory create(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<CoreIoC> repository,
            final Factory<PermitTracker> tracker,
            final Factory<RefreshPermitUseCase> refreshPermitUseCase,
            final Factory<SessionEventEmitter> requestCache) {
        return new ObserveGeolocationTokensUseCaseFactory(component,
                coroutineScope,
                repository,
                tracker,
                refreshPermitUseCase,
                requestCache);
    }

    /**
     * Takes the module first and the five values after it, in the order of
     * createObserveGeolocationTokensUseCase. The module's result is returned after
     * Preconditions2.checkProvidesResult.
     */
    public static ObserveGeolocationTokensUseCase provideObserveGeolocationTokensUseCase(
            final AccountSessionModule component,
            final CoroutineScope coroutineScope,
            final CoreIoC repository,
            final PermitTracker tracker,
            final RefreshPermitUseCase refreshPermitUseCase,
            final SessionEventEmitter requestCache) {
        return Preconditions2.checkProvidesResult(component.createObserveGeolocationTokensUseCase(coroutineScope,
                repository,
                tracker,
                refreshPermitUseCase,
                requestCache));
    }

    @Override
    public ObserveGeolocationTokensUseCase get() {
        // All five providers are queried on every call, left to right. Nothing is cached, so
        // whether the use case or its inputs are shared depends on the providers and the module.
        return provideObserveGeolocationTokensUseCase( component,
                coroutineScope.get(),
                repository.get(),
                tracker.get(),
                refreshPermitUseCase.get(),
                requestCache.get());
    }
}
