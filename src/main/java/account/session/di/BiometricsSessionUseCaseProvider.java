/*
 * Produces a BiometricsSessionUseCase through AccountSessionModule.createBiometricsSessionUseCase,
 * feeding it values drawn from the factories held in its fields. The factories are fixed at create
 * time. get() pulls one value from each and hands them, with the module, to the static provide
 * method, whose result goes through Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.ioc.CoreIoC;
import app.product.DateFormatter;
import com.cylanix.core.libs.accountsession.usecase.FitForPlayPrompt;
import com.cylanix.core.libs.accountsession.usecase.AnalyticsUseCase;
import com.cylanix.core.libs.accountsession.usecase.BiometricsSessionUseCase;
import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerLookup;
import com.cylanix.core.libs.accountsession.usecase.OnboardUserWithUIUseCase;
import com.cylanix.core.libs.accountsession.usecase.UserNeedsToAcceptTermsUseCase;
import com.cylanix.core.libs.accountsession.usecase.UserNeedsToVerifyUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

/**
 * Wires nine dependencies into a BiometricsSessionUseCase. Each one is resolved anew on every
 * get(), and this class holds only factories and the AccountSessionModule, never built instances.
 */
public final class BiometricsSessionUseCaseProvider implements ReusableFactory<BiometricsSessionUseCase> {
  private final AccountSessionModule userProvider;

  private final Factory<ApiIdentitiesProvider> accountId;

  /**
   * Despite the field name, this factory supplies a DateFormatter, which fills the second argument
   * slot of createBiometricsSessionUseCase.
   */
  private final Factory<DateFormatter> sessionRepository;

  private final Factory<CoreIoC> session;

  /**
   * Supplies a DeviceMarkerLookup, passed fourth to the module method.
   */
  private final Factory<DeviceMarkerLookup> useCase;

  private final Factory<OnboardUserWithUIUseCase> onboardUseCase;

  private final Factory<UserNeedsToAcceptTermsUseCase> termsUseCase;

  private final Factory<UserNeedsToVerifyUseCase> verifyUseCase;

  private final Factory<AnalyticsUseCase> analyticsUseCase;

  /**
   * Supplies a FitForPlayPrompt, the last argument of the module call.
   */
  private final Factory<FitForPlayPrompt> presenter;

  /**
   * Private, so instances come only from create; the constructor just stores the module and
   * factories and resolves nothing.
   */
  private BiometricsSessionUseCaseProvider(AccountSessionModule userProvider,
      Factory<ApiIdentitiesProvider> accountId,
      Factory<DateFormatter> sessionRepository, Factory<CoreIoC> session,
      Factory<DeviceMarkerLookup> useCase, Factory<OnboardUserWithUIUseCase> onboardUseCase,
      Factory<UserNeedsToAcceptTermsUseCase> termsUseCase,
      Factory<UserNeedsToVerifyUseCase> verifyUseCase, Factory<AnalyticsUseCase> analyticsUseCase,
      Factory<FitForPlayPrompt> presenter) {
    this.userProvider = userProvider;
    this.accountId = accountId;
    this.sessionRepository = sessionRepository;
    this.session = session;
    this.useCase = useCase;
    this.onboardUseCase = onboardUseCase;
    this.termsUseCase = termsUseCase;
    this.verifyUseCase = verifyUseCase;
    this.analyticsUseCase = analyticsUseCase;
    this.presenter = presenter;
  }

  public static BiometricsSessionUseCaseProvider create(AccountSessionModule userProvider,
      Factory<ApiIdentitiesProvider> accountId,
      Factory<DateFormatter> sessionRepository, Factory<CoreIoC> session,
      Factory<DeviceMarkerLookup> useCase, Factory<OnboardUserWithUIUseCase> onboardUseCase,
      Factory<UserNeedsToAcceptTermsUseCase> termsUseCase,
      Factory<UserNeedsToVerifyUseCase> verifyUseCase, Factory<AnalyticsUseCase> analyticsUseCase,
      Factory<FitForPlayPrompt> presenter) {
    // create adds no checks of its own; null factories are stored as given and fail only when
    // get() dereferences them.
    return new BiometricsSessionUseCaseProvider(userProvider, accountId, sessionRepository, session, useCase, onboardUseCase, termsUseCase, verifyUseCase, analyticsUseCase, presenter);
  }

  /**
   * Static entry for callers that already hold each dependency. The AccountSessionModule is the receiver
   * of the create call, and the other nine are passed in the same order as the fields.
   */
  public static BiometricsSessionUseCase provideBiometricsSessionUseCase(AccountSessionModule instance,
      ApiIdentitiesProvider accountId, DateFormatter sessionRepository, CoreIoC session,
      DeviceMarkerLookup useCase, OnboardUserWithUIUseCase onboardUseCase,
      UserNeedsToAcceptTermsUseCase termsUseCase, UserNeedsToVerifyUseCase verifyUseCase,
      AnalyticsUseCase analyticsUseCase, FitForPlayPrompt presenter) {
    // The module call and its check happen once per invocation, and nothing is memoized, so two
    // calls yield whatever two separate module calls return.
    return Preconditions2.checkProvidesResult(instance.createBiometricsSessionUseCase(accountId, sessionRepository, session, useCase, onboardUseCase, termsUseCase, verifyUseCase, analyticsUseCase, presenter));
  }

  @Override
  public BiometricsSessionUseCase get() {
    // Arguments are evaluated left to right, so accountId is resolved first and presenter last; an
    // exception from any factory aborts the call before the module method runs, and no partial use
    // case is returned.
    return provideBiometricsSessionUseCase(userProvider, accountId.get(), sessionRepository.get(), session.get(), useCase.get(), onboardUseCase.get(), termsUseCase.get(), verifyUseCase.get(), analyticsUseCase.get(), presenter.get());
  }
}
