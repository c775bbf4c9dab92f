/*
 * Supplies the SocialProfileLinkUseCase, built by
 * AccountSessionModule.createUpdateSocialProfileUseCase from one ApiIdentitiesProvider. get()
 * resolves that provider and delegates to the static provideSocialProfileUseCase, which can also
 * be called directly with a provider that is already resolved.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileLinkUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

public final class SocialProfileUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory apiIdentitiesProvider;

    private SocialProfileUseCaseFactory(AccountSessionModule accountSessionModule, Factory apiIdentitiesProvider) {
        this.accountSessionModule = accountSessionModule;
        this.apiIdentitiesProvider = apiIdentitiesProvider;
    }

    public static SocialProfileUseCaseFactory create(AccountSessionModule accountSessionModule, Factory apiIdentitiesProvider) {
        return new SocialProfileUseCaseFactory(accountSessionModule, apiIdentitiesProvider);
    }

    public static SocialProfileLinkUseCase provideSocialProfileUseCase(AccountSessionModule accountSessionModule, ApiIdentitiesProvider apiIdentitiesProvider) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createUpdateSocialProfileUseCase(apiIdentitiesProvider));
    }

    @Override
    public SocialProfileLinkUseCase get() {
        // SessionComponent stores the wrapped factory as socialProfileLinkUseCase and injects its
        // result with setSocialProfileLinkUseCase.
        return provideSocialProfileUseCase(this.accountSessionModule, (ApiIdentitiesProvider)this.apiIdentitiesProvider.get());
    }
}
