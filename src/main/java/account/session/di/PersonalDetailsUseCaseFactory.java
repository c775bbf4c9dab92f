/*
 * Supplies the PersonalDetailsContactUseCase, built by
 * AccountSessionModule.createValidateProfileNameUseCase from a single ApiIdentitiesProvider. get()
 * resolves that provider and delegates to the static providePersonalDetailsUseCase.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsContactUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

public final class PersonalDetailsUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory apiIdentitiesProvider;

    private PersonalDetailsUseCaseFactory(AccountSessionModule accountSessionModule, Factory apiIdentitiesProvider) {
        this.accountSessionModule = accountSessionModule;
        this.apiIdentitiesProvider = apiIdentitiesProvider;
    }

    public static PersonalDetailsUseCaseFactory create(AccountSessionModule accountSessionModule, Factory apiIdentitiesProvider) {
        return new PersonalDetailsUseCaseFactory(accountSessionModule, apiIdentitiesProvider);
    }

    /**
     * The module method called here is createValidateProfileNameUseCase. Its result is returned as
     * the PersonalDetailsContactUseCase that SessionComponent injects into the SessionManager.
     */
    public static PersonalDetailsContactUseCase providePersonalDetailsUseCase(AccountSessionModule accountSessionModule, ApiIdentitiesProvider apiIdentitiesProvider) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createValidateProfileNameUseCase(apiIdentitiesProvider));
    }

    @Override
    public PersonalDetailsContactUseCase get() {
        return providePersonalDetailsUseCase(this.accountSessionModule, (ApiIdentitiesProvider)this.apiIdentitiesProvider.get());
    }
}
