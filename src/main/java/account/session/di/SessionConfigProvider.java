/*
 * Exposes AccountSessionModule.createCoreIoC as a factory; several other providers here take a
 * CoreIoC through a Factory<CoreIoC>.
 */
package account.session.di;

import app.ioc.CoreIoC;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies a CoreIoC. Nothing is cached in this class, so each get() calls
 * AccountSessionModule.createCoreIoC again.
 */
public final class SessionConfigProvider implements ReusableFactory<CoreIoC> {
  private final AccountSessionModule userProvider;

  private SessionConfigProvider(AccountSessionModule userProvider) {
    this.userProvider = userProvider;
  }

  public static SessionConfigProvider create(AccountSessionModule userProvider) {
    return new SessionConfigProvider(userProvider);
  }

  public static CoreIoC provideSessionConfig(AccountSessionModule instance) {
    // The module call takes no arguments, and its result is checked by
    // Preconditions2.checkProvidesResult before return.
    return Preconditions2.checkProvidesResult(instance.createCoreIoC());
  }

  @Override
  public CoreIoC get() {
    return provideSessionConfig(userProvider);
  }
}
