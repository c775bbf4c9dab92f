/*
 * Supplies the accountcommon PresentModalWebViewUseCase, built by
 * AccountSessionModule.createPresentModalWebViewUseCase from a CoreIoC, a CoroutineScope and a
 * WebViewFactory. get resolves the three providers kept since create and passes them to the static
 * provider, which makes the module call.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.webview.WebViewFactory;
import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;

public final class PresentModalWebViewUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule component;
    private final Factory<CoreIoC> repository;
    private final Factory<CoroutineScope> coroutineScope;
    /**
     * Supplies the WebViewFactory, which is passed last to the module.
     */
    private final Factory<WebViewFactory> webViewConfig;

    private PresentModalWebViewUseCaseFactory(
            final AccountSessionModule component,
            final Factory<CoreIoC> repository,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<WebViewFactory> webViewConfig){
        this.component = component;
        this.repository = repository;
        this.coroutineScope = coroutineScope;
        this.webViewConfig = webViewConfig;
    }

    public static PresentModalWebViewUseCaseFactory create(
            final AccountSessionModule component,
            final Factory<CoreIoC> repository,
            final Factory<CoroutineScope> coroutineScope,
            final Factory<WebViewFactory> webViewConfig){
        return new PresentModalWebViewUseCaseFactory(component,
                repository,
                coroutineScope,
                webViewConfig);
    }
    public static PresentModalWebViewUseCase providePresentModalWebViewUseCase(final AccountSessionModule component,
                                                                               final CoreIoC repository,
                                                                               final CoroutineScope coroutineScope,
                                                                               final WebViewFactory webViewConfig) {
        // The values are forwarded in the order received. The module's result is returned after
        // Preconditions2.checkProvidesResult.
        return Preconditions2.checkProvidesResult(component.createPresentModalWebViewUseCase(repository,
                coroutineScope,
                webViewConfig));
    }

    @Override
    public PresentModalWebViewUseCase get() {
        // Providers are queried on every call in the order CoreIoC, scope, WebViewFactory. No
        // result is cached here.
        return providePresentModalWebViewUseCase( component,
                repository.get(),
                coroutineScope.get(),
                webViewConfig.get());
    }
}
