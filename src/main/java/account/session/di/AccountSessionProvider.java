/*
 * Builds a SessionLifecycleObserver by handing a CoreIoC, pulled from an injected factory, to
 * AccountSessionModule.createAppLifecycleObserver. get() resolves the CoreIoC and then delegates
 * to the static provide method, which makes the module call and passes its result through
 * Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.ioc.CoreIoC;
import com.cylanix.core.libs.accountsession.SessionLifecycleObserver;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

public final class AccountSessionProvider implements ReusableFactory<SessionLifecycleObserver> {
  private final AccountSessionModule userProvider;

  private final Factory<CoreIoC> session;

  private AccountSessionProvider(AccountSessionModule userProvider, Factory<CoreIoC> session) {
    this.userProvider = userProvider;
    this.session = session;
  }

  public static AccountSessionProvider create(AccountSessionModule userProvider,
      Factory<CoreIoC> session) {
    return new AccountSessionProvider(userProvider, session);
  }

  public static SessionLifecycleObserver provideAccountSession(AccountSessionModule instance,
      CoreIoC session) {
    return Preconditions2.checkProvidesResult(instance.createAppLifecycleObserver(session));
  }

  @Override
  public SessionLifecycleObserver get() {
    // The CoreIoC factory is queried on every call, so whether instances are shared is decided by
    // that factory, not here.
    return provideAccountSession(userProvider, session.get());
  }
}
