package account.session.di;

import app.timing.DeltaTStore;
import com.cylanix.core.libs.accountsession.usecase.ElapsedTimeCalculator;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies DeltaTStore from AccountSessionModule.createDeltaTStore; the component passes
 * callContext in this order. get() asks the module for a new result on every call; sharing is left
 * to the scoped provider the component wraps it in.
 */
public final class CredentialsFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory calculateDeltaTUseCase;

    private CredentialsFactory(AccountSessionModule accountSessionModule, Factory calculateDeltaTUseCase) {
        this.accountSessionModule = accountSessionModule;
        this.calculateDeltaTUseCase = calculateDeltaTUseCase;
    }

    public static CredentialsFactory create(AccountSessionModule accountSessionModule, Factory calculateDeltaTUseCase) {
        return new CredentialsFactory(accountSessionModule, calculateDeltaTUseCase);
    }

    public static DeltaTStore provide(AccountSessionModule accountSessionModule, ElapsedTimeCalculator calculateDeltaTUseCase) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createDeltaTStore(calculateDeltaTUseCase));
    }

    @Override
    public DeltaTStore get() {
        return provide(this.accountSessionModule, (ElapsedTimeCalculator)this.calculateDeltaTUseCase.get());
    }
}
