package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsSubmitUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies PersonalDetailsSubmitUseCase from AccountSessionModule.createGetDisplayDetailsUseCase;
 * the component passes apiIdentitiesProvider in this order. get() asks the module for a new result
 * on every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class PersonalDetailsSubmitUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory retrofitFactory;

    private PersonalDetailsSubmitUseCaseFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
    }

    public static PersonalDetailsSubmitUseCaseFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        return new PersonalDetailsSubmitUseCaseFactory(accountSessionModule, retrofitFactory);
    }

    public static PersonalDetailsSubmitUseCase provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createGetDisplayDetailsUseCase(retrofitFactory));
    }

    @Override
    public PersonalDetailsSubmitUseCase get() {
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get());
    }
}
