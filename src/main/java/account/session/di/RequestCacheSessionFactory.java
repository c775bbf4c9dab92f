/*
 * Supplies a RequestCache from AccountSessionModule.createSessionRequestCache. This is a different
 * module method from the one RequestCacheFactory uses, though both return the same type.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import di.Preconditions2;
import di.ReusableFactory;

public final class RequestCacheSessionFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private RequestCacheSessionFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;
    }

    public static RequestCacheSessionFactory create(AccountSessionModule accountSessionModule) {
        return new RequestCacheSessionFactory(accountSessionModule);
    }

    public static RequestCache provideRequestCacheSession(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createSessionRequestCache());
    }

    @Override
    public RequestCache get() {
        // SessionComponent wraps two separate instances of this factory in
        // ScopedProvider.ensureScoped, as sessionStoreSource and requestCacheSession. Each wrapper
        // therefore calls this get() on its own.
        return provideRequestCacheSession(this.accountSessionModule);
    }
}
