package account.session.di;

import app.ioc.CoreIoC;
import app.bridge2.UrlLauncher;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies an UrlLauncher built from the CoreIoC. AccountSessionWebViewPluginProvider
 * consumes this type through its tokenStore factory. Each get() resolves the session again.
 */
public final class TokenStoreProvider implements ReusableFactory<UrlLauncher> {
  private final AccountSessionModule userProvider;

  private final Factory<CoreIoC> session;

  private TokenStoreProvider(AccountSessionModule userProvider, Factory<CoreIoC> session) {
    this.userProvider = userProvider;
    this.session = session;
  }

  public static TokenStoreProvider create(AccountSessionModule userProvider,
      Factory<CoreIoC> session) {
    return new TokenStoreProvider(userProvider, session);
  }

  public static UrlLauncher provideTokenStore(AccountSessionModule instance,
      CoreIoC session) {
    return Preconditions2.checkProvidesResult(instance.createExternalURLHandler(session));
  }

  @Override
  public UrlLauncher get() {
    return provideTokenStore(userProvider, session.get());
  }
}
