package account.session.di;

import androidx.lifecycle.LifecycleOwner;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies LifecycleOwner from AccountSessionModule.createProcessLifecycleOwner; it takes no
 * dependencies. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class LifecycleOwnerProvider implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private LifecycleOwnerProvider(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;

    }

    public static LifecycleOwnerProvider create(AccountSessionModule accountSessionModule) {
        return new LifecycleOwnerProvider(accountSessionModule);
    }

    public static LifecycleOwner provide(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createProcessLifecycleOwner());
    }

    @Override
    public LifecycleOwner get() {
        return provide(this.accountSessionModule);
    }
}
