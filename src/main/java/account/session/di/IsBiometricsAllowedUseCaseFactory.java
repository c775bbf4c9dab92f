package account.session.di;

import app.ioc.CoreIoC;
import com.cylanix.core.libs.accountsession.usecase.JurisdictionRestrictionCheck;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies JurisdictionRestrictionCheck from AccountSessionModule.createIsBiometricsAllowedUseCase;
 * the component passes coreIoC. get() asks the module for a new result on every call; sharing is
 * left to the scoped provider the component wraps it in.
 */
public final class IsBiometricsAllowedUseCaseFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coreIoC;

    private IsBiometricsAllowedUseCaseFactory(AccountSessionModule accountSessionModule, Factory coreIoC) {
        this.accountSessionModule = accountSessionModule;
        this.coreIoC = coreIoC;
    }

    public static IsBiometricsAllowedUseCaseFactory create(AccountSessionModule accountSessionModule, Factory coreIoC) {
        return new IsBiometricsAllowedUseCaseFactory(accountSessionModule, coreIoC);
    }

    public static JurisdictionRestrictionCheck provide(AccountSessionModule accountSessionModule, CoreIoC coreIoC) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createIsBiometricsAllowedUseCase(coreIoC));
    }

    @Override
    public JurisdictionRestrictionCheck get() {
        return provide(this.accountSessionModule, (CoreIoC)this.coreIoC.get());
    }
}
