package account.session.di;

import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies a SessionEventEmitter from createCoreWebViewSessionCache, with no inputs besides
 * AccountSessionModule. Each get() calls that method again, and nothing is held here.
 */
public final class SessionStoreProvider implements ReusableFactory<SessionEventEmitter> {
  private final AccountSessionModule userProvider;

  private SessionStoreProvider(AccountSessionModule userProvider) {
    this.userProvider = userProvider;
  }

  public static SessionStoreProvider create(AccountSessionModule userProvider) {
    return new SessionStoreProvider(userProvider);
  }

  public static SessionEventEmitter provideSessionStore(AccountSessionModule instance) {
    return Preconditions2.checkProvidesResult(instance.createCoreWebViewSessionCache());
  }

  @Override
  public SessionEventEmitter get() {
    return provideSessionStore(userProvider);
  }
}
