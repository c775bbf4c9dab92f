/*
 * Exposes AccountSessionModule.createCryptographer as a factory of CipherTransform, the same type
 * SessionHandlerProvider accepts through a Factory.
 */
package account.session.di;

import app.crypto.CipherTransform;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies the CipherTransform from AccountSessionModule.createCryptographer. It takes no dependencies,
 * and each get() makes a fresh call.
 */
public final class RequestStoreProvider implements ReusableFactory<CipherTransform> {
  private final AccountSessionModule userProvider;

  private RequestStoreProvider(AccountSessionModule userProvider) {
    this.userProvider = userProvider;
  }

  public static RequestStoreProvider create(AccountSessionModule userProvider) {
    return new RequestStoreProvider(userProvider);
  }

  /**
   * Static form for callers holding the module directly; the result passes through
   * Preconditions2.checkProvidesResult.
   */
  public static CipherTransform provideRequestStore(AccountSessionModule instance) {
    return Preconditions2.checkProvidesResult(instance.createCryptographer());
  }

  @Override
  public CipherTransform get() {
    return provideRequestStore(userProvider);
  }
}
