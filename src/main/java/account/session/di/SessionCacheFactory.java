/*
 * Supplies the CipherProvider, built by AccountSessionModule.createCipherProvider from a
 * CipherSpec that is resolved only when get() runs.
 */
package account.session.di;

import app.crypto.CipherProvider;
import app.crypto.CipherSpec;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

public final class SessionCacheFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    /**
     * In SessionComponent this is the cipherSpec provider, which RequestInfoProvider also takes.
     * Both objects are built from whatever that one provider returns.
     */
    private final Factory cipherSpec;

    private SessionCacheFactory(AccountSessionModule accountSessionModule, Factory cipherSpec) {
        this.accountSessionModule = accountSessionModule;
        this.cipherSpec = cipherSpec;
    }

    public static SessionCacheFactory create(AccountSessionModule accountSessionModule, Factory cipherSpec) {
        return new SessionCacheFactory(accountSessionModule, cipherSpec);
    }

    public static CipherProvider provideCipherProvider(AccountSessionModule accountSessionModule, CipherSpec cipherSpec) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createCipherProvider(cipherSpec));
    }

    @Override
    public CipherProvider get() {
        return provideCipherProvider(this.accountSessionModule, (CipherSpec)this.cipherSpec.get());
    }
}
