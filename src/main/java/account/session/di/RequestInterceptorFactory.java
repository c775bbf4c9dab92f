package account.session.di;

import app.ioc.CoreIoC;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import okhttp3.Interceptor;

/**
 * Supplies Interceptor from AccountSessionModule.createPxInterceptor; the component passes coreIoC
 * in this order. get() asks the module for a new result on every call; sharing is left to the
 * scoped provider the component wraps it in.
 */
public final class RequestInterceptorFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coreIoC;

    private RequestInterceptorFactory(AccountSessionModule accountSessionModule, Factory coreIoC) {
        this.accountSessionModule = accountSessionModule;
        this.coreIoC = coreIoC;
    }

    public static RequestInterceptorFactory create(AccountSessionModule accountSessionModule, Factory coreIoC) {
        return new RequestInterceptorFactory(accountSessionModule, coreIoC);
    }

    public static Interceptor provide(AccountSessionModule accountSessionModule, CoreIoC coreIoC) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createPxInterceptor(coreIoC));
    }

    @Override
    public Interceptor get() {
        return provide(this.accountSessionModule, (CoreIoC)this.coreIoC.get());
    }
}
