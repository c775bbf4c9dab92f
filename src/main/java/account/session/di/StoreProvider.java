package account.session.di;

import com.cylanix.core.libs.accountsession.store.SessionStoreWriter;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.O_2;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies a SessionStoreWriter from createDeleteSessionUseCase, given an ApiIdentitiesProvider
 * and an O_2, both resolved on each get().
 */
public final class StoreProvider implements ReusableFactory<SessionStoreWriter> {
  private final UserProvider userProvider;

  private final Factory<ApiIdentitiesProvider> accountId;

  private final Factory<O_2> dispatcher;

  private StoreProvider(UserProvider userProvider, Factory<ApiIdentitiesProvider> accountId,
      Factory<O_2> dispatcher) {
    this.userProvider = userProvider;
    this.accountId = accountId;
    this.dispatcher = dispatcher;
  }

  public static StoreProvider create(UserProvider userProvider,
      Factory<ApiIdentitiesProvider> accountId, Factory<O_2> dispatcher) {
    return new StoreProvider(userProvider, accountId, dispatcher);
  }

  public static SessionStoreWriter provideStore(UserProvider instance,
      ApiIdentitiesProvider accountId, O_2 dispatcher) {
    return Preconditions2.checkProvidesResult(instance.createDeleteSessionUseCase(accountId, dispatcher));
  }

  @Override
  public SessionStoreWriter get() {
    // accountId is resolved before dispatcher, matching the parameter order of
    // createDeleteSessionUseCase.
    return provideStore(userProvider, accountId.get(), dispatcher.get());
  }
}
