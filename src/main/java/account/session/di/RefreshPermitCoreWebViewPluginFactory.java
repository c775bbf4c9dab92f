/*
 * Supplies a RefreshPermitCoreWebViewPlugin that AccountSessionModule builds from a
 * CoroutineScope, a RefreshPermitUseCase, a PermitTracker, a CoreIoC and a SessionEventEmitter. It
 * takes the same five input types as ObserveGeolocationTokensUseCaseFactory but in another order.
 * Each position must therefore match createRefreshPermitCoreWebViewPlugin, not the other factory.
 * get resolves all five and hands them to the static provider.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.session.storage.PermitTracker;
import com.cylanix.core.libs.accountsession.corewebview.RefreshPermitCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshPermitCoreWebViewPluginFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<CoroutineScope> coroutineScope;
    /**
     * Supplies the RefreshPermitUseCase. If it is wired to a RefreshPermitUseCaseFactory, every
     * get here also resolves that factory's inputs.
     */
    private final Factory<RefreshPermitUseCase> refreshPermitUseCase;
    private final Factory<PermitTracker> tracker;
    private final Factory<CoreIoC> repository;
    /**
     * Supplies the SessionEventEmitter, which is passed last to the module.
     */
    private final Factory<SessionEventEmitter> requestCache;

    private RefreshPermitCoreWebViewPluginFactory(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<RefreshPermitUseCase> refreshPermitUseCase,
            final Factory<PermitTracker> tracker,
            final Factory<CoreIoC> repository,
            final Factory<SessionEventEmitter> requestCache) {
        this.component = component;
        this.coroutineScope = coroutineScope;
        this.refreshPermitUseCase = refreshPermitUseCase;
        this.tracker = tracker;
        this.repository = repository;
        this.requestCache = requestCache;
    }

    public static RefreshPermitCoreWebViewPluginFactory create(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<RefreshPermitUseCase> refreshPermitUseCase,
            final Factory<PermitTracker> tracker,
            final Factory<CoreIoC> repository,
            final Factory<SessionEventEmitter> requestCache) {
        return new RefreshPermitCoreWebViewPluginFactory(component,
                coroutineScope,
                refreshPermitUseCase,
                tracker,
                repository,
                requestCache);
    }

    /**
     * Forwards the five values unchanged and in order to the module. The module's return goes
     * through Preconditions2.checkProvidesResult.
     */
    public static RefreshPermitCoreWebViewPlugin provideRefreshPermitCoreWebViewPlugin(
            final AccountSessionModule component,
            final CoroutineScope coroutineScope,
            final RefreshPermitUseCase refreshPermitUseCase,
            final PermitTracker tracker,
            final CoreIoC repository,
            final SessionEventEmitter requestCache) {
        return Preconditions2.checkProvidesResult(component.createRefreshPermitCoreWebViewPlugin(coroutineScope,
                refreshPermitUseCase,
                tracker,
                repository,
                requestCache));
    }

    @Override
    public RefreshPermitCoreWebViewPlugin get() {
        // Resolves the scope, refresh use case, tracker, CoreIoC and emitter, in that order, on
        // every call.
        return provideRefreshPermitCoreWebViewPlugin( component,
                coroutineScope.get(),
                refreshPermitUseCase.get(),
                tracker.get(),
                repository.get(),
                requestCache.get());
    }
}
