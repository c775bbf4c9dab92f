package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileFetchUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;

/**
 * Supplies SocialProfileFetchUseCase from AccountSessionModule.createDeleteSocialProfileUseCase;
 * the component passes apiIdentitiesProvider in this order. get() asks the module for a new result
 * on every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class SocialProfileFetchUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory retrofitFactory;

    private SocialProfileFetchUseCaseFactory(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        this.accountSessionModule = accountSessionModule;
        this.retrofitFactory = retrofitFactory;
    }

    public static SocialProfileFetchUseCaseFactory create(AccountSessionModule accountSessionModule, Factory retrofitFactory) {
        return new SocialProfileFetchUseCaseFactory(accountSessionModule, retrofitFactory);
    }

    public static SocialProfileFetchUseCase provide(AccountSessionModule accountSessionModule, ApiIdentitiesProvider retrofitFactory) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createDeleteSocialProfileUseCase(retrofitFactory));
    }

    @Override
    public SocialProfileFetchUseCase get() {
        return provide(this.accountSessionModule, (ApiIdentitiesProvider)this.retrofitFactory.get());
    }
}
