/*
 * Supplies LocalSessionPreferences from FaceStage.localSessionPreferences, with no other inputs.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences;
import di.Preconditions2;
import di.ReusableFactory;

public final class SessionStoreFactory2 implements ReusableFactory {
    private final FaceStage faceStage;

    private SessionStoreFactory2(FaceStage faceStage) {
        this.faceStage = faceStage;
    }

    public static SessionStoreFactory2 create(FaceStage faceStage) {
        return new SessionStoreFactory2(faceStage);
    }

    public static LocalSessionPreferences provideLocalSessionPreferences(FaceStage faceStage) {
        return Preconditions2.checkProvidesResult(faceStage.localSessionPreferences());
    }

    @Override
    public LocalSessionPreferences get() {
        // SessionComponent shares this one wrapped provider among permitTracker, tokenStore,
        // localSessionStore and the manager's key-value store.
        return provideLocalSessionPreferences(this.faceStage);
    }
}
