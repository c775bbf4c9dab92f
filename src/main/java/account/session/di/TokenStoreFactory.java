package account.session.di;

import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences;
import com.cylanix.core.libs.accountsession.store.SessionStoreFactory;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies SessionStoreFactory from AccountSessionModule.createSessionExpiryCoordinatorFactory;
 * the component passes localSessionPreferences in this order. get() asks the module for a new
 * result on every call; sharing is left to the scoped provider the component wraps it in.
 */
public final class TokenStoreFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory inactivityManager;

    private TokenStoreFactory(AccountSessionModule accountSessionModule, Factory inactivityManager) {
        this.accountSessionModule = accountSessionModule;
        this.inactivityManager = inactivityManager;
    }

    public static TokenStoreFactory create(AccountSessionModule accountSessionModule, Factory inactivityManager) {
        return new TokenStoreFactory(accountSessionModule, inactivityManager);
    }

    public static SessionStoreFactory provide(AccountSessionModule accountSessionModule, LocalSessionPreferences inactivityManager) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createSessionExpiryCoordinatorFactory(inactivityManager));
    }

    @Override
    public SessionStoreFactory get() {
        return provide(this.accountSessionModule, (LocalSessionPreferences)this.inactivityManager.get());
    }
}
