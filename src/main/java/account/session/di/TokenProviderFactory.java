package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies SessionApiProtector from AccountSessionModule.createSessionApiProtector; it takes no
 * dependencies. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class TokenProviderFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private TokenProviderFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;

    }

    public static TokenProviderFactory create(AccountSessionModule accountSessionModule) {
        return new TokenProviderFactory(accountSessionModule);
    }

    public static SessionApiProtector provide(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createSessionApiProtector());
    }

    @Override
    public SessionApiProtector get() {
        return provide(this.accountSessionModule);
    }
}
