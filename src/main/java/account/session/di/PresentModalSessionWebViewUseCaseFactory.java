/*
 * Supplies a PresentModalSessionWebViewUseCase that AccountSessionModule builds from a
 * CoroutineScope, an accountcommon PresentModalWebViewUseCase and an
 * AccountSessionCoreWebViewPlugin. create holds one provider per input. get resolves all three and
 * passes them, with the module, to the static provider, which makes the module call and returns
 * its checked result.
 */
package account.session.di;

import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase;
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.usecase.PresentModalSessionWebViewUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class PresentModalSessionWebViewUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<CoroutineScope> coroutineScope;
    /**
     * Supplies the accountcommon PresentModalWebViewUseCase. When this is a
     * PresentModalWebViewUseCaseFactory, resolving it in turn resolves a CoreIoC, a scope and a
     * WebViewFactory.
     */
    private final Factory<PresentModalWebViewUseCase> presentModalWebViewUseCase;
    /**
     * Supplies the AccountSessionCoreWebViewPlugin, which is passed last to the module.
     */
    private final Factory<AccountSessionCoreWebViewPlugin> accountSessionPlugin;

    private PresentModalSessionWebViewUseCaseFactory(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<PresentModalWebViewUseCase> presentModalWebViewUseCase,
            final Factory<AccountSessionCoreWebViewPlugin> accountSessionPlugin) {
        this.component = component;
        this.coroutineScope = coroutineScope;
        this.presentModalWebViewUseCase = presentModalWebViewUseCase;
        this.accountSessionPlugin = accountSessionPlugin;
    }

    public static PresentModalSessionWebViewUseCaseFactory create(
            final AccountSessionModule component,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<PresentModalWebViewUseCase> presentModalWebViewUseCase,
            final Factory<AccountSessionCoreWebViewPlugin> accountSessionPlugin) {
        return new PresentModalSessionWebViewUseCaseFactory(component,
                coroutineScope,
                presentModalWebViewUseCase,
                accountSessionPlugin);
    }

    /**
     * The three values reach createPresentModalSessionWebViewUseCase in the order received. The
     * module itself is only the call target and is not forwarded.
     */
    public static PresentModalSessionWebViewUseCase providePresentModalSessionWebViewUseCase(final AccountSessionModule component,
                                                                                             final CoroutineScope coroutineScope,
                                                                                             final PresentModalWebViewUseCase presentModalWebViewUseCase,
                                                                                             final AccountSessionCoreWebViewPlugin accountSessionPlugin) {
        return Preconditions2.checkProvidesResult(component.createPresentModalSessionWebViewUseCase(coroutineScope,
                presentModalWebViewUseCase,
                accountSessionPlugin));
    }

    @Override
    public PresentModalSessionWebViewUseCase get() {
        // Each call asks all three providers for values. If those providers make new objects, a
        // new plugin or use case goes into every result.
        return providePresentModalSessionWebViewUseCase( component,
                coroutineScope.get(),
                presentModalWebViewUseCase.get(),
                accountSessionPlugin.get());
    }
}
