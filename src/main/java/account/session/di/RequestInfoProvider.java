/*
 * Turns a CipherSpec drawn from a factory into a KeyProvider via
 * AccountSessionModule.createKeyProvider. get() resolves the spec and delegates to the static
 * provide method, which runs the module call through Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.crypto.CipherSpec;
import app.crypto.KeyProvider;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

public final class RequestInfoProvider implements ReusableFactory<KeyProvider> {
  private final AccountSessionModule userProvider;

  /**
   * Factory for the CipherSpec argument, read again on every get().
   */
  private final Factory<CipherSpec> requestSource;

  private RequestInfoProvider(AccountSessionModule userProvider, Factory<CipherSpec> requestSource) {
    this.userProvider = userProvider;
    this.requestSource = requestSource;
  }

  public static RequestInfoProvider create(AccountSessionModule userProvider,
      Factory<CipherSpec> requestSource) {
    return new RequestInfoProvider(userProvider, requestSource);
  }

  public static KeyProvider provideRequestInfo(AccountSessionModule instance,
      CipherSpec requestSource) {
    return Preconditions2.checkProvidesResult(instance.createKeyProvider(requestSource));
  }

  @Override
  public KeyProvider get() {
    return provideRequestInfo(userProvider, requestSource.get());
  }
}
