/*
 * Supplies the PermitTracker by passing a CoreIoC, a CipherTransform, a KeyProvider, a
 * CipherProvider and LocalSessionPreferences to FaceStage.permitTracker. The five inputs are held
 * as untyped factories. get() resolves them in that order and hands them to the static
 * provideSessionRepository.
 */
package account.session.di;

import app.crypto.CipherProvider;
import app.crypto.CipherTransform;
import app.crypto.KeyProvider;
import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import app.ioc.CoreIoC;
import app.session.storage.PermitTracker;

public final class SessionRepositoryFactory implements ReusableFactory {
    private final FaceStage faceStage;
    private final Factory coreIoC;
    /**
     * SessionComponent fills this slot with its requestStore provider and fills keyProvider with
     * requestInfo. Those providers must yield a CipherTransform and a KeyProvider, or get() fails
     * with a ClassCastException.
     */
    private final Factory cipherTransform;
    private final Factory keyProvider;
    private final Factory cipherProvider;
    private final Factory localSessionPreferences;

    private SessionRepositoryFactory(FaceStage faceStage, Factory coreIoC, Factory cipherTransform, Factory keyProvider, Factory cipherProvider, Factory localSessionPreferences) {
        this.faceStage = faceStage;
        this.coreIoC = coreIoC;
        this.cipherTransform = cipherTransform;
        this.keyProvider = keyProvider;
        this.cipherProvider = cipherProvider;
        this.localSessionPreferences = localSessionPreferences;
    }

    public static SessionRepositoryFactory create(FaceStage faceStage, Factory coreIoC, Factory cipherTransform, Factory keyProvider, Factory cipherProvider, Factory localSessionPreferences) {
        return new SessionRepositoryFactory(faceStage, coreIoC, cipherTransform, keyProvider, cipherProvider, localSessionPreferences);
    }

    public static PermitTracker provideSessionRepository(FaceStage faceStage, CoreIoC coreIoC, CipherTransform cipherTransform, KeyProvider keyProvider, CipherProvider cipherProvider, LocalSessionPreferences localSessionPreferences) {
        return Preconditions2.checkProvidesResult(faceStage.permitTracker(coreIoC, cipherTransform, keyProvider, cipherProvider, localSessionPreferences));
    }

    @Override
    public PermitTracker get() {
        // Each call resolves all five inputs afresh and asks FaceStage for a PermitTracker again.
        // Any reuse of one instance comes from the ScopedProvider wrapper in SessionComponent, not
        // from this class.
        return provideSessionRepository(this.faceStage, (CoreIoC)this.coreIoC.get(), (CipherTransform)this.cipherTransform.get(), (KeyProvider)this.keyProvider.get(), (CipherProvider)this.cipherProvider.get(), (LocalSessionPreferences)this.localSessionPreferences.get());
    }
}
