/*
 * Supplies a RefreshSessionUseCase built by AccountSessionModule.createRefreshSessionUseCase from
 * an ApiIdentitiesProvider, a CoroutineScope, a DateFormatter, a CoreIoC and a
 * SessionApiProtector. Its inputs are those of RefreshPermitUseCaseFactory plus the DateFormatter,
 * inserted third. create keeps one provider per input, and get resolves them and delegates to the
 * static provider.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.product.DateFormatter;
import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector;
import com.cylanix.core.libs.accountsession.usecase.RefreshSessionUseCase;
import network.headers.ApiIdentitiesProvider;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshSessionUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule component;
    /**
     * Supplies the ApiIdentitiesProvider, which is passed first to the module.
     */
    private final Factory<ApiIdentitiesProvider> sessionStateStore;
    private final Factory<CoroutineScope> coroutineScope;
    /**
     * Supplies the DateFormatter, which is passed third, between the scope and CoreIoC.
     */
    private final Factory<DateFormatter> geolocationRepository;
    private final Factory<CoreIoC> repository;
    /**
     * Supplies the SessionApiProtector. When it is wired to SessionApiProtectorFactory, the module
     * is asked for a protector on each resolution.
     */
    private final Factory<SessionApiProtector> protector;

    private RefreshSessionUseCaseFactory(
            final AccountSessionModule component,
            final Factory<ApiIdentitiesProvider> sessionStateStore,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<DateFormatter> geolocationRepository,
            final Factory<CoreIoC> repository,
            final Factory<SessionApiProtector> protector){
        this.component = component;
        this.sessionStateStore = sessionStateStore;
        this.coroutineScope = coroutineScope;
        this.geolocationRepository = geolocationRepository;
        this.repository = repository;
        this.protector = protector;
    }

    public static RefreshSessionUseCaseFactory create(
            final AccountSessionModule component,
            final Factory<ApiIdentitiesProvider> sessionStateStore,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<DateFormatter> geolocationRepository,
            final Factory<CoreIoC> repository,
            final Factory<SessionApiProtector> protector){
        return new RefreshSessionUseCaseFactory(component,
                sessionStateStore,
                coroutineScope,
                geolocationRepository,
                repository,
                protector);
    }
    /**
     * The module is only the call target. The five values follow it in the order
     * createRefreshSessionUseCase expects, and the checked result is returned.
     */
    public static RefreshSessionUseCase provideRefreshSessionUseCase(final AccountSessionModule component,
                                                                     final ApiIdentitiesProvider sessionStateStore,
                                                                     final CoroutineScope coroutineScope,
                                                                     final DateFormatter geolocationRepository,
                                                                     final CoreIoC repository,
                                                                     final SessionApiProtector protector) {
        return Preconditions2.checkProvidesResult(component.createRefreshSessionUseCase(sessionStateStore,
                coroutineScope,
                geolocationRepository,
                repository,
                protector));
    }

    @Override
    public RefreshSessionUseCase get() {
        // Every call resolves all five providers in argument order and caches nothing.
        return provideRefreshSessionUseCase(component,
                sessionStateStore.get(),
                coroutineScope.get(),
                geolocationRepository.get(),
                repository.get(),
                protector.get());
    }
}
