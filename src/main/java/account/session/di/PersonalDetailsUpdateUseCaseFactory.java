package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsUpdateUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies PersonalDetailsUpdateUseCase from AccountSessionModule.createGetAvatarsUseCase; the
 * component passes apiIdentitiesProvider in this order. get() asks the module for a new result on
 * every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class PersonalDetailsUpdateUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory retrofitFactory;

    private PersonalDetailsUpdateUseCaseFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
    }

    public static PersonalDetailsUpdateUseCaseFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        return new PersonalDetailsUpdateUseCaseFactory(accountSessionModule, retrofitFactory);
    }

    public static PersonalDetailsUpdateUseCase provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createGetAvatarsUseCase(retrofitFactory));
    }

    @Override
    public PersonalDetailsUpdateUseCase get() {
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get());
    }
}
