package account.session.di;

import app.ioc.CoreIoC;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies a CoreIoC. Nothing is cached in this class, so each get() calls
 * UserProvider.createCoreIoC again.
 */
public final class SessionConfigProvider implements ReusableFactory<CoreIoC> {
  private final UserProvider userProvider;

  private SessionConfigProvider(UserProvider userProvider) {
    this.userProvider = userProvider;
  }

  public static SessionConfigProvider create(UserProvider userProvider) {
    return new SessionConfigProvider(userProvider);
  }

  public static CoreIoC provideSessionConfig(UserProvider instance) {
    return Preconditions2.checkProvidesResult(instance.createCoreIoC());
  }

  @Override
  public CoreIoC get() {
    return provideSessionConfig(userProvider);
  }
}
