/*
 * Builds the UserNeedsToAcceptTermsUseCase for the session graph. It hands a CoreIoC and an
 * ApiIdentitiesProvider to AccountSessionModule.createUserNeedsToAcceptTermsUseCase. Both inputs
 * arrive as untyped Factory objects and are resolved only when get() runs, so create() touches
 * neither.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.UserNeedsToAcceptTermsUseCase;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import network.headers.ApiIdentitiesProvider;
import app.ioc.CoreIoC;

public final class AcceptTermsUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coreIoC;
    private final Factory apiIdentitiesProvider;

    private AcceptTermsUseCaseFactory(AccountSessionModule accountSessionModule, Factory coreIoC, Factory apiIdentitiesProvider) {
        this.accountSessionModule = accountSessionModule;
        this.coreIoC = coreIoC;
        this.apiIdentitiesProvider = apiIdentitiesProvider;
    }

    public static AcceptTermsUseCaseFactory create(AccountSessionModule accountSessionModule, Factory coreIoC, Factory apiIdentitiesProvider) {
        return new AcceptTermsUseCaseFactory(accountSessionModule, coreIoC, apiIdentitiesProvider);
    }

    /**
     * Static, so the use case can be built from inputs that are already resolved, without a
     * factory instance. The module's return value passes through
     * Preconditions2.checkProvidesResult before it is handed back.
     */
    public static UserNeedsToAcceptTermsUseCase provideAcceptTermsUseCase(AccountSessionModule accountSessionModule, CoreIoC coreIoC, ApiIdentitiesProvider apiIdentitiesProvider) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createUserNeedsToAcceptTermsUseCase(coreIoC, apiIdentitiesProvider));
    }

    @Override
    public UserNeedsToAcceptTermsUseCase get() {
        // Each call resolves both inputs again and calls the module again. A Factory that yields
        // another type fails here with a ClassCastException, not at create().
        return provideAcceptTermsUseCase(this.accountSessionModule, (CoreIoC)this.coreIoC.get(), (ApiIdentitiesProvider)this.apiIdentitiesProvider.get());
    }
}
