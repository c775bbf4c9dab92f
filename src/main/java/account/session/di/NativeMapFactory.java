package account.session.di;

import app.timing.DeltaTStore;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import okhttp3.Interceptor;

/**
 * Supplies Interceptor from AccountSessionModule.createDeltaTInterceptor; the component passes
 * deltaTStore in this order. get() asks the module for a new result on every call; sharing is left
 * to the scoped provider the component wraps it in.
 */
public final class NativeMapFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory deltaTStore;

    private NativeMapFactory(AccountSessionModule accountSessionModule, Factory deltaTStore) {
        this.accountSessionModule = accountSessionModule;
        this.deltaTStore = deltaTStore;
    }

    public static NativeMapFactory create(AccountSessionModule accountSessionModule, Factory deltaTStore) {
        return new NativeMapFactory(accountSessionModule, deltaTStore);
    }

    public static Interceptor provide(AccountSessionModule accountSessionModule, DeltaTStore deltaTStore) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createDeltaTInterceptor(deltaTStore));
    }

    @Override
    public Interceptor get() {
        return provide(this.accountSessionModule, (DeltaTStore)this.deltaTStore.get());
    }
}
