package account.session.di;

import app.ioc.CoreIoC;
import com.cylanix.core.libs.accountsession.SessionLifecycleObserver;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies SessionLifecycleObserver from AccountSessionModule.createAppLifecycleObserver; the
 * component passes coreIoC in this order. get() asks the module for a new result on every call;
 * sharing is left to the scoped provider the component wraps it in.
 */
public final class SessionLifecycleObserverProvider implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coreIoC;

    private SessionLifecycleObserverProvider(AccountSessionModule accountSessionModule, Factory coreIoC) {
        this.accountSessionModule = accountSessionModule;
        this.coreIoC = coreIoC;
    }

    public static SessionLifecycleObserverProvider create(AccountSessionModule accountSessionModule, Factory coreIoC) {
        return new SessionLifecycleObserverProvider(accountSessionModule, coreIoC);
    }

    public static SessionLifecycleObserver provide(AccountSessionModule accountSessionModule, CoreIoC coreIoC) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createAppLifecycleObserver(coreIoC));
    }

    @Override
    public SessionLifecycleObserver get() {
        return provide(this.accountSessionModule, (CoreIoC)this.coreIoC.get());
    }
}
