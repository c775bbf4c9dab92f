/*
 * Exposes AccountSessionModule.createWebViewPlugin as a factory of PluginRegistrar, needing no
 * inputs but the module. get() forwards to the static provide method, which checks the module's
 * result with Preconditions2.checkProvidesResult.
 */
package account.session.di;

import com.cylanix.coremodules.webview.plugins.PluginRegistrar;
import di.Preconditions2;
import di.ReusableFactory;

public final class WebViewPluginProvider implements ReusableFactory<PluginRegistrar> {
  private final AccountSessionModule userProvider;

  private WebViewPluginProvider(AccountSessionModule userProvider) {
    this.userProvider = userProvider;
  }

  public static WebViewPluginProvider create(AccountSessionModule userProvider) {
    return new WebViewPluginProvider(userProvider);
  }

  public static PluginRegistrar provideWebViewPlugin(AccountSessionModule instance) {
    return Preconditions2.checkProvidesResult(instance.createWebViewPlugin());
  }

  /**
   * Each call makes a new module call, and nothing is held here.
   */
  @Override
  public PluginRegistrar get() {
    return provideWebViewPlugin(userProvider);
  }
}
