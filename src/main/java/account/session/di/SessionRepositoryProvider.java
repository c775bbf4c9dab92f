/*
 * Exposes AccountSessionModule.createDateFormatter as a factory of DateFormatter. get() forwards
 * to the static provide method, which makes the module call and passes its result through
 * Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.product.DateFormatter;
import di.Preconditions2;
import di.ReusableFactory;

public final class SessionRepositoryProvider implements ReusableFactory<DateFormatter> {
  private final AccountSessionModule userProvider;

  private SessionRepositoryProvider(AccountSessionModule userProvider) {
    this.userProvider = userProvider;
  }

  public static SessionRepositoryProvider create(AccountSessionModule userProvider) {
    return new SessionRepositoryProvider(userProvider);
  }

  public static DateFormatter provideSessionRepository(AccountSessionModule instance) {
    return Preconditions2.checkProvidesResult(instance.createDateFormatter());
  }

  /**
   * Nothing is kept between calls, so each get() calls the module again.
   */
  @Override
  public DateFormatter get() {
    return provideSessionRepository(userProvider);
  }
}
