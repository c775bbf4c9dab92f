/*
 * Supplies a RequestCache from AccountSessionModule.createRequestCache, with no other inputs.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import di.Preconditions2;
import di.ReusableFactory;

public final class RequestCacheFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private RequestCacheFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;
    }

    public static RequestCacheFactory create(AccountSessionModule accountSessionModule) {
        return new RequestCacheFactory(accountSessionModule);
    }

    public static RequestCache provideRequestCache(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createRequestCache());
    }

    @Override
    public RequestCache get() {
        // SessionComponent registers this factory without ScopedProvider.ensureScoped, so each
        // get() here calls createRequestCache again.
        return provideRequestCache(this.accountSessionModule);
    }
}
