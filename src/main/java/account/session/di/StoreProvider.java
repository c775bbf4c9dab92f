/*
 * Exposes the module's createDeleteSessionUseCase as a SessionStoreWriter factory. create fixes
 * the module and two factories, and get() turns them into arguments for the static provide method.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.store.SessionStoreWriter;
import di.Factory;
import kotlinx.coroutines.CoroutineScope;
import di.Preconditions2;
import di.ReusableFactory;

import network.headers.ApiIdentitiesProvider;

/**
 * Supplies a SessionStoreWriter from createDeleteSessionUseCase, given an ApiIdentitiesProvider
 * and an CoroutineScope, both resolved on each get().
 */
public final class StoreProvider implements ReusableFactory<SessionStoreWriter> {
  private final AccountSessionModule userProvider;

  private final Factory<ApiIdentitiesProvider> accountId;

  /**
   * Supplies the CoroutineScope, which goes second to the module call, after the
   * ApiIdentitiesProvider.
   */
  private final Factory<CoroutineScope> dispatcher;

  private StoreProvider(AccountSessionModule userProvider, Factory<ApiIdentitiesProvider> accountId,
      Factory<CoroutineScope> dispatcher) {
    this.userProvider = userProvider;
    this.accountId = accountId;
    this.dispatcher = dispatcher;
  }

  public static StoreProvider create(AccountSessionModule userProvider,
      Factory<ApiIdentitiesProvider> accountId, Factory<CoroutineScope> dispatcher) {
    return new StoreProvider(userProvider, accountId, dispatcher);
  }

  public static SessionStoreWriter provideStore(AccountSessionModule instance,
      ApiIdentitiesProvider accountId, CoroutineScope dispatcher) {
    // Arguments follow the provide method's parameter order, identities first and scope second;
    // the result then passes through Preconditions2.checkProvidesResult.
    return Preconditions2.checkProvidesResult(instance.createDeleteSessionUseCase(accountId, dispatcher));
  }

  @Override
  public SessionStoreWriter get() {
    return provideStore(userProvider, accountId.get(), dispatcher.get());
  }
}
