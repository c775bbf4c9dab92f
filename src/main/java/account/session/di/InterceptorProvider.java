/*
 * Yields an OkHttp Interceptor by resolving a CoreIoC from its factory and passing it to
 * AccountSessionModule.createPxInterceptor; the static provide method checks the result with
 * Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.ioc.CoreIoC;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import okhttp3.Interceptor;

public final class InterceptorProvider implements ReusableFactory<Interceptor> {
  private final AccountSessionModule userProvider;

  private final Factory<CoreIoC> session;

  private InterceptorProvider(AccountSessionModule userProvider, Factory<CoreIoC> session) {
    this.userProvider = userProvider;
    this.session = session;
  }

  public static InterceptorProvider create(AccountSessionModule userProvider,
      Factory<CoreIoC> session) {
    return new InterceptorProvider(userProvider, session);
  }

  public static Interceptor provideInterceptor(AccountSessionModule instance, CoreIoC session) {
    return Preconditions2.checkProvidesResult(instance.createPxInterceptor(session));
  }

  @Override
  public Interceptor get() {
    // Each call repeats the module call; any reuse of one interceptor is up to the module or the
    // caller.
    return provideInterceptor(userProvider, session.get());
  }
}
