/*
 * Supplies an ElapsedTimeCalculator by resolving a DateFormatter from its factory and passing it
 * to AccountSessionModule.createCalculateDeltaTUseCase. get() resolves the input, and the static
 * provide method calls the module and returns the result after Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.product.DateFormatter;
import com.cylanix.core.libs.accountsession.usecase.ElapsedTimeCalculator;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

public final class UseCaseProvider implements ReusableFactory<ElapsedTimeCalculator> {
  private final AccountSessionModule userProvider;

  /**
   * Factory for the DateFormatter argument; its get() runs once per call to this provider's get().
   */
  private final Factory<DateFormatter> sessionRepository;

  private UseCaseProvider(AccountSessionModule userProvider, Factory<DateFormatter> sessionRepository) {
    this.userProvider = userProvider;
    this.sessionRepository = sessionRepository;
  }

  public static UseCaseProvider create(AccountSessionModule userProvider,
      Factory<DateFormatter> sessionRepository) {
    return new UseCaseProvider(userProvider, sessionRepository);
  }

  public static ElapsedTimeCalculator provideUseCase(AccountSessionModule instance,
      DateFormatter sessionRepository) {
    return Preconditions2.checkProvidesResult(instance.createCalculateDeltaTUseCase(sessionRepository));
  }

  @Override
  public ElapsedTimeCalculator get() {
    return provideUseCase(userProvider, sessionRepository.get());
  }
}
