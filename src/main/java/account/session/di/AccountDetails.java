package account.session.di;

import app.product.DateFormatter;
import com.cylanix.core.libs.accountsession.usecase.ElapsedTimeCalculator;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies ElapsedTimeCalculator from AccountSessionModule.createCalculateDeltaTUseCase; the
 * component passes userDataSource in this order. get() asks the module for a new result on every
 * call; sharing is left to the scoped provider the component wraps it in.
 */
public final class AccountDetails implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory dateFormatter;

    private AccountDetails(AccountSessionModule accountSessionModule, Factory dateFormatter) {
        this.accountSessionModule = accountSessionModule;
        this.dateFormatter = dateFormatter;
    }

    public static AccountDetails create(AccountSessionModule accountSessionModule, Factory dateFormatter) {
        return new AccountDetails(accountSessionModule, dateFormatter);
    }

    public static ElapsedTimeCalculator provide(AccountSessionModule accountSessionModule, DateFormatter dateFormatter) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createCalculateDeltaTUseCase(dateFormatter));
    }

    @Override
    public ElapsedTimeCalculator get() {
        return provide(this.accountSessionModule, (DateFormatter)this.dateFormatter.get());
    }
}
