package account.session.di;

import app.ioc.CoreIoC;
import com.cylanix.core.libs.accountcommon.usecase.AccountLogger;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies AccountLogger from AccountSessionModule.createLogEventUseCase; the component passes
 * coreIoC in this order. get() asks the module for a new result on every call; sharing is left to
 * the scoped provider the component wraps it in.
 */
public final class AccountLoggerFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coreIoC;

    private AccountLoggerFactory(AccountSessionModule accountSessionModule, Factory coreIoC) {
        this.accountSessionModule = accountSessionModule;
        this.coreIoC = coreIoC;
    }

    public static AccountLoggerFactory create(AccountSessionModule accountSessionModule, Factory coreIoC) {
        return new AccountLoggerFactory(accountSessionModule, coreIoC);
    }

    public static AccountLogger provide(AccountSessionModule accountSessionModule, CoreIoC coreIoC) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createLogEventUseCase(coreIoC));
    }

    @Override
    public AccountLogger get() {
        return provide(this.accountSessionModule, (CoreIoC)this.coreIoC.get());
    }
}
