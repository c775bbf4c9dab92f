package account.session.di;

import app.session.storage.DeviceMarkerStorage;
import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerLookup;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies DeviceMarkerLookup from AccountSessionModule.createDeviceMarkerUseCase; the component
 * passes deviceMarkerStorage in this order. get() asks the module for a new result on every call;
 * sharing is left to the scoped provider the component wraps it in.
 */
public final class DeviceMarkerLookupFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory deviceMarkersDataSource;

    private DeviceMarkerLookupFactory(AccountSessionModule accountSessionModule, Factory deviceMarkersDataSource) {
        this.accountSessionModule = accountSessionModule;
        this.deviceMarkersDataSource = deviceMarkersDataSource;
    }

    public static DeviceMarkerLookupFactory create(AccountSessionModule accountSessionModule, Factory deviceMarkersDataSource) {
        return new DeviceMarkerLookupFactory(accountSessionModule, deviceMarkersDataSource);
    }

    public static DeviceMarkerLookup provide(AccountSessionModule accountSessionModule, DeviceMarkerStorage deviceMarkersDataSource) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createDeviceMarkerUseCase(deviceMarkersDataSource));
    }

    @Override
    public DeviceMarkerLookup get() {
        return provide(this.accountSessionModule, (DeviceMarkerStorage)this.deviceMarkersDataSource.get());
    }
}
