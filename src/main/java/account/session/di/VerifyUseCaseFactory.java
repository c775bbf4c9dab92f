/*
 * Supplies the UserNeedsToVerifyUseCase by passing a CoreIoC and an ApiIdentitiesProvider to
 * AccountSessionModule.createUserNeedsToVerifyUseCase. It takes the same inputs, in the same
 * order, as the accept-terms factory, and both results feed the biometric session use case in
 * SessionComponent.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.UserNeedsToVerifyUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;
import app.ioc.CoreIoC;

public final class VerifyUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coreIoC;
    private final Factory apiIdentitiesProvider;

    private VerifyUseCaseFactory(AccountSessionModule accountSessionModule, Factory coreIoC, Factory apiIdentitiesProvider) {
        this.accountSessionModule = accountSessionModule;
        this.coreIoC = coreIoC;
        this.apiIdentitiesProvider = apiIdentitiesProvider;
    }

    public static VerifyUseCaseFactory create(AccountSessionModule accountSessionModule, Factory coreIoC, Factory apiIdentitiesProvider) {
        return new VerifyUseCaseFactory(accountSessionModule, coreIoC, apiIdentitiesProvider);
    }

    public static UserNeedsToVerifyUseCase provideVerifyUseCase(AccountSessionModule accountSessionModule, CoreIoC coreIoC, ApiIdentitiesProvider apiIdentitiesProvider) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createUserNeedsToVerifyUseCase(coreIoC, apiIdentitiesProvider));
    }

    @Override
    public UserNeedsToVerifyUseCase get() {
        // Both inputs are resolved on each call, coreIoC before apiIdentitiesProvider, matching
        // the parameter order of provideVerifyUseCase.
        return provideVerifyUseCase(this.accountSessionModule, (CoreIoC)this.coreIoC.get(), (ApiIdentitiesProvider)this.apiIdentitiesProvider.get());
    }
}
