/*
 * Supplies a RefreshPermitUseCase built by AccountSessionModule.createRefreshPermitUseCase from an
 * ApiIdentitiesProvider, a CoroutineScope, a CoreIoC and a SessionApiProtector. get resolves the
 * four providers held since create and delegates to the static provider. Callers with resolved
 * values can call the static provider directly.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector;
import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase;
import app.ioc.CoreIoC;
import network.headers.ApiIdentitiesProvider;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshPermitUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule component;
    /**
     * Supplies the ApiIdentitiesProvider, which is passed first to the module.
     */
    private final Factory<ApiIdentitiesProvider> sessionStateStore;
    private final Factory<CoroutineScope> coroutineScope;
    private final Factory<CoreIoC> repository;
    /**
     * Supplies the SessionApiProtector. When this is a SessionApiProtectorFactory, each resolution
     * asks the module for a protector again.
     */
    private final Factory<SessionApiProtector> protector;

    private RefreshPermitUseCaseFactory(
            final AccountSessionModule component,
            final Factory<ApiIdentitiesProvider> sessionStateStore,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<CoreIoC> repository,
            final Factory<SessionApiProtector> protector){
        this.component = component;
        this.sessionStateStore = sessionStateStore;
        this.coroutineScope = coroutineScope;
        this.repository = repository;
        this.protector = protector;
    }

    public static RefreshPermitUseCaseFactory create(
            final AccountSessionModule component,
            final Factory<ApiIdentitiesProvider> sessionStateStore,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<CoreIoC> repository,
            final Factory<SessionApiProtector> protector){
        return new RefreshPermitUseCaseFactory(component,
                sessionStateStore,
                coroutineScope,
                repository,
                protector);
    }
    /**
     * The argument order follows createRefreshPermitUseCase: identities provider, scope, CoreIoC,
     * protector.
     */
    public static RefreshPermitUseCase provideRefreshPermitUseCase(final AccountSessionModule component,
                                                                   final ApiIdentitiesProvider sessionStateStore,
                                                                   final CoroutineScope coroutineScope,
                                                                   final CoreIoC repository,
                                                                   final SessionApiProtector protector) {
        return Preconditions2.checkProvidesResult(component.createRefreshPermitUseCase(sessionStateStore,
                coroutineScope,
                repository,
                protector));
    }

    @Override
    public RefreshPermitUseCase get() {
        // All four providers are queried on each call, left to right. The use case itself is not
        // cached here.
        return provideRefreshPermitUseCase(component, sessionStateStore.get(), coroutineScope.get(), repository.get(), protector.get());
    }
}
