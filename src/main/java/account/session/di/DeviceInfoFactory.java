package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.FitForPlayPrompt;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies FitForPlayPrompt from AccountSessionModule.createFitForPlayPresenter; it takes no
 * dependencies. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class DeviceInfoFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private DeviceInfoFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;

    }

    public static DeviceInfoFactory create(AccountSessionModule accountSessionModule) {
        return new DeviceInfoFactory(accountSessionModule);
    }

    public static FitForPlayPrompt provide(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createFitForPlayPresenter());
    }

    @Override
    public FitForPlayPrompt get() {
        return provide(this.accountSessionModule);
    }
}
