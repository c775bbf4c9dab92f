package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileUnlinkUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies SocialProfileUnlinkUseCase from AccountSessionModule.createGetSocialProfileUseCase; the
 * component passes apiIdentitiesProvider in this order. get() asks the module for a new result on
 * every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class SocialProfileUnlinkUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory retrofitFactory;

    private SocialProfileUnlinkUseCaseFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
    }

    public static SocialProfileUnlinkUseCaseFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        return new SocialProfileUnlinkUseCaseFactory(accountSessionModule, retrofitFactory);
    }

    public static SocialProfileUnlinkUseCase provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createGetSocialProfileUseCase(retrofitFactory));
    }

    @Override
    public SocialProfileUnlinkUseCase get() {
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get());
    }
}
