package account.session.di;

import app.webview.WebViewFactory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies a WebViewFactory from createCoreWebViewFactory. It needs no dependencies beyond
 * AccountSessionModule, so get() has nothing to resolve first.
 */
public final class DeviceInfoProvider implements ReusableFactory<WebViewFactory> {
  private final AccountSessionModule userProvider;

  private DeviceInfoProvider(AccountSessionModule userProvider) {
    this.userProvider = userProvider;
  }

  public static DeviceInfoProvider create(AccountSessionModule userProvider) {
    return new DeviceInfoProvider(userProvider);
  }

  public static WebViewFactory provideDeviceInfo(AccountSessionModule instance) {
    return Preconditions2.checkProvidesResult(instance.createCoreWebViewFactory());
  }

  @Override
  public WebViewFactory get() {
    return provideDeviceInfo(userProvider);
  }
}
