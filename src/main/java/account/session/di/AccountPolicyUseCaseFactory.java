package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.accountpolicy.AccountPolicyUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies AccountPolicyUseCase from AccountSessionModule.createGetAccountPolicyUseCase; the
 * component passes apiIdentitiesProvider in this order. get() asks the module for a new result on
 * every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class AccountPolicyUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory retrofitFactory;

    private AccountPolicyUseCaseFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
    }

    public static AccountPolicyUseCaseFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        return new AccountPolicyUseCaseFactory(accountSessionModule, retrofitFactory);
    }

    public static AccountPolicyUseCase provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createGetAccountPolicyUseCase(retrofitFactory));
    }

    @Override
    public AccountPolicyUseCase get() {
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get());
    }
}
