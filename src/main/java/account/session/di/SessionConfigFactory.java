/*
 * Supplies the CipherSpec from AccountSessionModule.createAlgorithmParameters, with no other
 * inputs.
 */
package account.session.di;

import app.crypto.CipherSpec;
import di.Preconditions2;
import di.ReusableFactory;

public final class SessionConfigFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;

    private SessionConfigFactory(AccountSessionModule accountSessionModule) {
        this.accountSessionModule = accountSessionModule;
    }

    public static SessionConfigFactory create(AccountSessionModule accountSessionModule) {
        return new SessionConfigFactory(accountSessionModule);
    }

    public static CipherSpec provideCipherSpec(AccountSessionModule accountSessionModule) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createAlgorithmParameters());
    }

    @Override
    public CipherSpec get() {
        // SessionComponent wraps this factory in ScopedProvider.ensureScoped and hands it to both
        // RequestInfoProvider and SessionCacheFactory.
        return provideCipherSpec(this.accountSessionModule);
    }
}
