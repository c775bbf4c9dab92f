package account.session.di;

import com.cylanix.core.libs.accountsession.store.SessionStoreWriter;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import kotlinx.coroutines.CoroutineScope;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies SessionStoreWriter from AccountSessionModule.createDeleteSessionUseCase; the component
 * passes apiIdentitiesProvider, defaultScope in this order. get() asks the module for a new result
 * on every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class LoginUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory retrofitFactory;
    private final Factory coroutineScope;

    private LoginUseCaseFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory, Factory coroutineScope) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
        this.coroutineScope = coroutineScope;
    }

    public static LoginUseCaseFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory, Factory coroutineScope) {
        return new LoginUseCaseFactory(accountSessionModule, retrofitFactory, coroutineScope);
    }

    public static SessionStoreWriter provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory, CoroutineScope coroutineScope) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createDeleteSessionUseCase(retrofitFactory, coroutineScope));
    }

    @Override
    public SessionStoreWriter get() {
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get(), (CoroutineScope)this.coroutineScope.get());
    }
}
