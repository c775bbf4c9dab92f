/*
 * Supplies an OnboardUserWithUIUseCase built by
 * AccountSessionModule.createOnboardUserWithUIUseCase from a CoreIoC, a CoroutineScope, a
 * PresentModalSessionWebViewUseCase and a SessionEventEmitter. create keeps one provider for each
 * input. get resolves them and delegates to the static provider, which makes the module call, so
 * both routes yield the same checked result.
 */
package account.session.di;

import app.ioc.CoreIoC;
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import com.cylanix.core.libs.accountsession.usecase.OnboardUserWithUIUseCase;
import com.cylanix.core.libs.accountsession.usecase.PresentModalSessionWebViewUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class OnboardUserWithUIUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<CoreIoC> repository;
    private final Factory<CoroutineScope> coroutineScope;
    /**
     * Supplies the PresentModalSessionWebViewUseCase. When this is a
     * PresentModalSessionWebViewUseCaseFactory, every get here also resolves that use case's own
     * chain, down to a PresentModalWebViewUseCase provider.
     */
    private final Factory<PresentModalSessionWebViewUseCase> presentModalSessionWebViewUseCase;
    /**
     * Supplies the SessionEventEmitter, which is passed last to the module.
     */
    private final Factory<SessionEventEmitter> requestCache;

    private OnboardUserWithUIUseCaseFactory(
            final AccountSessionModule component,
            final Factory<CoreIoC> repository,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<PresentModalSessionWebViewUseCase> presentModalSessionWebViewUseCase,
            final Factory<SessionEventEmitter> requestCache){
        this.component = component;
        this.repository = repository;
        this.coroutineScope = coroutineScope;
        this.presentModalSessionWebViewUseCase = presentModalSessionWebViewUseCase;
        this.requestCache = requestCache;
    }

    public static OnboardUserWithUIUseCaseFactory create(
            final AccountSessionModule component,
            final Factory<CoreIoC> repository,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<PresentModalSessionWebViewUseCase> presentModalSessionWebViewUseCase,
            final Factory<SessionEventEmitter> requestCache){
        return new OnboardUserWithUIUseCaseFactory(component,
                repository,
                coroutineScope,
                presentModalSessionWebViewUseCase,
                requestCache);
    }
    /**
     * CoreIoC comes first here, ahead of the scope, to match createOnboardUserWithUIUseCase. The
     * order must keep tracking that module method if its signature changes.
     */
    public static OnboardUserWithUIUseCase provideOnboardUserWithUIUseCase(final AccountSessionModule component,
                                                                           final CoreIoC repository,
                                                                           final CoroutineScope coroutineScope,
                                                                           final PresentModalSessionWebViewUseCase presentModalSessionWebViewUseCase,
                                                                           final SessionEventEmitter requestCache) {
        return Preconditions2.checkProvidesResult(component.createOnboardUserWithUIUseCase(repository,
                coroutineScope,
                presentModalSessionWebViewUseCase,
                requestCache));
    }

    @Override
    public OnboardUserWithUIUseCase get() {
        // Resolves the four providers left to right on each call and keeps nothing between calls.
        return provideOnboardUserWithUIUseCase(component, repository.get(), coroutineScope.get(), presentModalSessionWebViewUseCase.get(), requestCache.get());
    }
}
