/*
 * Supplies a NewSessionCoreWebViewPlugin made by
 * AccountSessionModule.createNewSessionCoreWebViewPlugin from a CoroutineScope, a
 * SessionEventEmitter and a DeviceMarkerStore. get resolves the three providers held since create
 * and passes their values, with the module, to the static provider. Callers that already hold
 * resolved values can use the static provider directly.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.corewebview.NewSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerStore;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class NewSessionCoreWebViewPluginFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<CoroutineScope> coroutineScope;
    /**
     * Supplies the SessionEventEmitter, which is passed second to the module.
     */
    private final Factory<SessionEventEmitter> requestCache;
    /**
     * Supplies the DeviceMarkerStore, which is passed last to the module.
     */
    private final Factory<DeviceMarkerStore> sessionUseCase;

    private NewSessionCoreWebViewPluginFactory(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<SessionEventEmitter> requestCache,
            final Factory<DeviceMarkerStore> sessionUseCase){
        this.component = component;
        this.coroutineScope = coroutineScope;
        this.requestCache = requestCache;
        this.sessionUseCase = sessionUseCase;
    }

    public static NewSessionCoreWebViewPluginFactory create(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<SessionEventEmitter> requestCache,
            final Factory<DeviceMarkerStore> sessionUseCase) {
        return new NewSessionCoreWebViewPluginFactory(component,
                coroutineScope,
                requestCache,
                sessionUseCase);
    }
    public static NewSessionCoreWebViewPlugin provideNewSessionPlugin(final AccountSessionModule component,
                                                                      final CoroutineScope coroutineScope,
                                                                      final SessionEventEmitter requestCache,
                                                                      final DeviceMarkerStore sessionUseCase) {
        return Preconditions2.checkProvidesResult(component.createNewSessionCoreWebViewPlugin(coroutineScope, requestCache, sessionUseCase));
    }

    @Override
    public NewSessionCoreWebViewPlugin get() {
        // Each call pulls fresh values from all three providers in argument order. This class
        // keeps no instance between calls.
        return provideNewSessionPlugin(component, coroutineScope.get(), requestCache.get(), sessionUseCase.get());
    }
}
