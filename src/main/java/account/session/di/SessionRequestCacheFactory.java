/*
 * Supplies a RequestCache from AccountSessionModule.createSessionRequestCache.
 * RequestCacheBindings, by contrast, calls createUserRequestCache for the same type.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import di.Preconditions2;
import di.ReusableFactory;

public final class SessionRequestCacheFactory implements ReusableFactory {
    private final AccountSessionModule component;

    private SessionRequestCacheFactory(final AccountSessionModule component) {
        this.component = component;
    }

    public static SessionRequestCacheFactory create(final AccountSessionModule component){
        return new SessionRequestCacheFactory(component);
    }
    public static RequestCache provideRequestCache(final AccountSessionModule component){
        return Preconditions2.checkProvidesResult(component.createSessionRequestCache());
    }

    @Override
    public RequestCache get() {
        // The module is asked anew on each call; nothing is cached here.
        return provideRequestCache(component);
    }
}
