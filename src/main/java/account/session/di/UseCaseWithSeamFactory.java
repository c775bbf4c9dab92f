/*
 * Supplies a DeviceMarkerStore built by AccountSessionModule.createSetDeviceMarkerUseCase from a
 * DeviceMarkerStorage.
 */
package account.session.di;

import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerStore;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;
import app.session.storage.DeviceMarkerStorage;

public final class UseCaseWithSeamFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    /**
     * get() casts what this factory yields to DeviceMarkerStorage, and SessionComponent passes its
     * deviceMarkerStorage provider here.
     */
    private final Factory sessionStoreSource;

    private UseCaseWithSeamFactory(AccountSessionModule accountSessionModule, Factory sessionStoreSource) {
        this.accountSessionModule = accountSessionModule;
        this.sessionStoreSource = sessionStoreSource;
    }

    public static UseCaseWithSeamFactory create(AccountSessionModule accountSessionModule, Factory sessionStoreSource) {
        return new UseCaseWithSeamFactory(accountSessionModule, sessionStoreSource);
    }

    public static DeviceMarkerStore provideUseCaseWithSeam(AccountSessionModule accountSessionModule, DeviceMarkerStorage deviceMarkerStorage) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createSetDeviceMarkerUseCase(deviceMarkerStorage));
    }

    @Override
    public DeviceMarkerStore get() {
        // The result feeds NewSessionCoreWebViewPluginFactory in SessionComponent.
        return provideUseCaseWithSeam(this.accountSessionModule, (DeviceMarkerStorage)this.sessionStoreSource.get());
    }
}
