/*
 * Offers only a static provider that returns the RequestCache from createUserRequestCache. Because
 * the class is abstract, it is used through that method alone.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import di.Preconditions2;
import di.ReusableFactory;

public abstract class RequestCacheBindings implements ReusableFactory {
    public static RequestCache provideRequestCache(AccountSessionModule component) {
        return Preconditions2.checkProvidesResult(component.createUserRequestCache());
    }
}
