package account.session.di;

import app.product.DateFormatter;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies DateFormatter from AccountSessionModule.createDateFormatter; it takes no dependencies.
 * get() asks the module for a new result on every call; sharing is left to the scoped provider the
 * component wraps it in.
 */
public final class UserDataSourceFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private UserDataSourceFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;

    }

    public static UserDataSourceFactory create(AccountSessionModule accountSessionModule) {
        return new UserDataSourceFactory(accountSessionModule);
    }

    public static DateFormatter provide(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createDateFormatter());
    }

    @Override
    public DateFormatter get() {
        return provide(this.accountSessionModule);
    }
}
