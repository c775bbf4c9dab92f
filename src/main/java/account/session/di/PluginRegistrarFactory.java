package account.session.di;

import com.cylanix.coremodules.webview.plugins.PluginRegistrar;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies PluginRegistrar from AccountSessionModule.createWebViewPlugin; it takes no
 * dependencies. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class PluginRegistrarFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private PluginRegistrarFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;

    }

    public static PluginRegistrarFactory create(AccountSessionModule accountSessionModule) {
        return new PluginRegistrarFactory(accountSessionModule);
    }

    public static PluginRegistrar provide(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createWebViewPlugin());
    }

    @Override
    public PluginRegistrar get() {
        return provide(this.accountSessionModule);
    }
}
