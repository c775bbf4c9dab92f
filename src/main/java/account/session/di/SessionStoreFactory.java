/*
 * Supplies the accountsession store package's SessionStoreFactory, built by
 * AccountSessionModule.createSessionExpiryCoordinatorFactory from a LocalSessionPreferences. get
 * resolves the preferences provider and passes the value to the static provider.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * This class shares its simple name with the type it produces, so that type is written fully
 * qualified throughout. A bare SessionStoreFactory inside this file would mean this class.
 */
public final class SessionStoreFactory implements ReusableFactory<com.cylanix.core.libs.accountsession.store.SessionStoreFactory> {
    private final AccountSessionModule component;
    private final Factory<LocalSessionPreferences> sessionStoreSource;

    private SessionStoreFactory(final AccountSessionModule component,
                                final Factory<LocalSessionPreferences> sessionStoreSource){
        this.component = component;
        this.sessionStoreSource = sessionStoreSource;
    }
    public static SessionStoreFactory create(final AccountSessionModule component,
                                             final Factory<LocalSessionPreferences> sessionStoreSource) {
        return new SessionStoreFactory(component, sessionStoreSource);
    }
    public static com.cylanix.core.libs.accountsession.store.SessionStoreFactory provideSessionStore(final AccountSessionModule component,
                                                   final LocalSessionPreferences sessionStoreSource) {
        // Only the preferences value reaches the module; the module reference is the call target.
        return Preconditions2.checkProvidesResult(component.createSessionExpiryCoordinatorFactory(sessionStoreSource));
    }

    @Override
    public com.cylanix.core.libs.accountsession.store.SessionStoreFactory get() {
        // The preferences provider is resolved on every call, before the module is asked.
        return provideSessionStore(component, sessionStoreSource.get());
    }
}
