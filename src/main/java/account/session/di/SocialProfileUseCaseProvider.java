/*
 * Supplies a SocialProfileFetchUseCase by resolving an ApiIdentitiesProvider from its factory and
 * passing it to AccountSessionModule.createDeleteSocialProfileUseCase. get() does the resolving,
 * and the static provide method makes the module call and returns its result after
 * Preconditions2.checkProvidesResult.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileFetchUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

public final class SocialProfileUseCaseProvider implements ReusableFactory<SocialProfileFetchUseCase> {
  private final AccountSessionModule userProvider;

  /**
   * Factory for the ApiIdentitiesProvider, the module call's only argument besides its receiver;
   * it is read again on each get().
   */
  private final Factory<ApiIdentitiesProvider> accountId;

  private SocialProfileUseCaseProvider(AccountSessionModule userProvider,
      Factory<ApiIdentitiesProvider> accountId) {
    this.userProvider = userProvider;
    this.accountId = accountId;
  }

  public static SocialProfileUseCaseProvider create(AccountSessionModule userProvider,
      Factory<ApiIdentitiesProvider> accountId) {
    return new SocialProfileUseCaseProvider(userProvider, accountId);
  }

  public static SocialProfileFetchUseCase provideSocialProfileUseCase(AccountSessionModule instance,
      ApiIdentitiesProvider accountId) {
    return Preconditions2.checkProvidesResult(instance.createDeleteSocialProfileUseCase(accountId));
  }

  @Override
  public SocialProfileFetchUseCase get() {
    return provideSocialProfileUseCase(userProvider, accountId.get());
  }
}
