/*
 * Assembles an AccountSessionCoreWebViewPlugin from four factory-supplied inputs, a
 * CoroutineScope, a CoreIoC, an UrlLauncher and a RequestCache, plus the AccountSessionModule that
 * builds it. create stores the factories. get() resolves each one and passes the values to the
 * static provide method, which calls createAccountSessionCoreWebViewPlugin and returns the result
 * after Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.bridge2.UrlLauncher;
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import di.Factory;
import kotlinx.coroutines.CoroutineScope;
import di.Preconditions2;
import di.ReusableFactory;


public final class AccountSessionWebViewPluginProvider implements ReusableFactory<AccountSessionCoreWebViewPlugin> {
  private final AccountSessionModule userProvider;

  private final Factory<CoroutineScope> dispatcher;

  private final Factory<CoreIoC> session;

  /**
   * This field yields an UrlLauncher, which goes into the third argument slot of
   * createAccountSessionCoreWebViewPlugin.
   */
  private final Factory<UrlLauncher> tokenStore;

  private final Factory<RequestCache> requestCache;

  private AccountSessionWebViewPluginProvider(AccountSessionModule userProvider,
      Factory<CoroutineScope> dispatcher, Factory<CoreIoC> session, Factory<UrlLauncher> tokenStore,
      Factory<RequestCache> requestCache) {
    this.userProvider = userProvider;
    this.dispatcher = dispatcher;
    this.session = session;
    this.tokenStore = tokenStore;
    this.requestCache = requestCache;
  }

  public static AccountSessionWebViewPluginProvider create(AccountSessionModule userProvider,
      Factory<CoroutineScope> dispatcher, Factory<CoreIoC> session,
      Factory<UrlLauncher> tokenStore, Factory<RequestCache> requestCache) {
    return new AccountSessionWebViewPluginProvider(userProvider, dispatcher, session, tokenStore, requestCache);
  }

  /**
   * Usable without a provider instance when the caller already holds all four values; get() is
   * only a thin wrapper over it.
   */
  public static AccountSessionCoreWebViewPlugin provideAccountSessionWebViewPlugin(
      AccountSessionModule instance,
      CoroutineScope dispatcher,
      CoreIoC session,
      UrlLauncher tokenStore,
      RequestCache requestCache) {
    return Preconditions2.checkProvidesResult(instance.createAccountSessionCoreWebViewPlugin(dispatcher, session, tokenStore, requestCache));
  }

  @Override
  public AccountSessionCoreWebViewPlugin get() {
    // Java evaluates these arguments left to right, so dispatcher.get() runs before session.get(),
    // tokenStore.get() and requestCache.get(); an exception in one skips the later ones, and
    // nothing is built.
    return provideAccountSessionWebViewPlugin(userProvider, dispatcher.get(), session.get(), tokenStore.get(), requestCache.get());
  }
}
