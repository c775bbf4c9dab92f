/*
 * Builds a DeviceMarkerStorage from a CoreIoC and three crypto pieces, a CipherTransform, a
 * KeyProvider and a CipherProvider, each taken from its own factory. get() resolves them in that
 * order and hands them to the static provide method, which calls
 * AccountSessionModule.createDeviceMarkersDataSource and returns the result after
 * Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.crypto.CipherProvider;
import app.crypto.CipherTransform;
import app.crypto.KeyProvider;
import app.ioc.CoreIoC;
import app.session.storage.DeviceMarkerStorage;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

public final class SessionHandlerProvider implements ReusableFactory<DeviceMarkerStorage> {
  private final AccountSessionModule userProvider;

  private final Factory<CoreIoC> session;

  /**
   * Supplies the CipherTransform, the second argument of the module call.
   */
  private final Factory<CipherTransform> requestState;

  /**
   * Supplies the KeyProvider, the third argument.
   */
  private final Factory<KeyProvider> requestInfo;

  /**
   * Supplies the CipherProvider, passed last.
   */
  private final Factory<CipherProvider> requestBody;

  private SessionHandlerProvider(AccountSessionModule userProvider, Factory<CoreIoC> session,
      Factory<CipherTransform> requestState, Factory<KeyProvider> requestInfo,
      Factory<CipherProvider> requestBody) {
    this.userProvider = userProvider;
    this.session = session;
    this.requestState = requestState;
    this.requestInfo = requestInfo;
    this.requestBody = requestBody;
  }

  public static SessionHandlerProvider create(AccountSessionModule userProvider, Factory<CoreIoC> session,
      Factory<CipherTransform> requestState, Factory<KeyProvider> requestInfo,
      Factory<CipherProvider> requestBody) {
    return new SessionHandlerProvider(userProvider, session, requestState, requestInfo, requestBody);
  }

  public static DeviceMarkerStorage provideSessionHandler(AccountSessionModule instance,
      CoreIoC session, CipherTransform requestState, KeyProvider requestInfo,
      CipherProvider requestBody) {
    return Preconditions2.checkProvidesResult(instance.createDeviceMarkersDataSource(session, requestState, requestInfo, requestBody));
  }

  @Override
  public DeviceMarkerStorage get() {
    // Java evaluates these arguments left to right, so a factory that throws stops the later ones
    // from being resolved and the module is never called.
    return provideSessionHandler(userProvider, session.get(), requestState.get(), requestInfo.get(), requestBody.get());
  }
}
