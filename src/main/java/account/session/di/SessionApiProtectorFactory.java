/*
 * Supplies a SessionApiProtector from AccountSessionModule.createSessionApiProtector and needs no
 * other inputs. The instance made by create and the static provider give the same checked module
 * result.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector;
import di.Preconditions2;
import di.ReusableFactory;

public final class SessionApiProtectorFactory implements ReusableFactory {
    private final AccountSessionModule component;

    private SessionApiProtectorFactory(final AccountSessionModule component) {
        this.component = component;
    }

    public static SessionApiProtectorFactory create(final AccountSessionModule component) {
        return new SessionApiProtectorFactory(component);
    }
    public static SessionApiProtector provideSessionApiProtector(final AccountSessionModule component) {
        return Preconditions2.checkProvidesResult(component.createSessionApiProtector());
    }

    @Override
    public SessionApiProtector get() {
        // Each call asks the module again, so whether a single protector is shared depends on the
        // module.
        return provideSessionApiProtector(component);
    }
}
