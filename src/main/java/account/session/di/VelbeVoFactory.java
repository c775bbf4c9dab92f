package account.session.di;

import app.webview.WebViewFactory;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies WebViewFactory from AccountSessionModule.createCoreWebViewFactory; it takes no
 * dependencies. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class VelbeVoFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private VelbeVoFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;

    }

    public static VelbeVoFactory create(AccountSessionModule accountSessionModule) {
        return new VelbeVoFactory(accountSessionModule);
    }

    public static WebViewFactory provide(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createCoreWebViewFactory());
    }

    @Override
    public WebViewFactory get() {
        return provide(this.accountSessionModule);
    }
}
