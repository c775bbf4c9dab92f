package account.session.di;

import com.cylanix.core.libs.accountsession.store.SessionEventEmitter;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies SessionEventEmitter from AccountSessionModule.createCoreWebViewSessionCache; it takes
 * no dependencies. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class SessionEventEmitterFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private SessionEventEmitterFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;

    }

    public static SessionEventEmitterFactory create(AccountSessionModule accountSessionModule) {
        return new SessionEventEmitterFactory(accountSessionModule);
    }

    public static SessionEventEmitter provide(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createCoreWebViewSessionCache());
    }

    @Override
    public SessionEventEmitter get() {
        return provide(this.accountSessionModule);
    }
}
