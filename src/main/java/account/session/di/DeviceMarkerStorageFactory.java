/*
 * Builds the device marker storage for the graph from the core container and three crypto
 * collaborators. get() resolves the core container, the cipher transform, the key provider and the
 * cipher provider from their factories. provide then hands them to createDeviceMarkersDataSource
 * and passes the result through Preconditions2.checkProvidesResult.
 */
package account.session.di;

import app.crypto.CipherProvider;
import app.crypto.CipherTransform;
import app.crypto.KeyProvider;
import app.ioc.CoreIoC;
import app.session.storage.DeviceMarkerStorage;
import di.Factory;
import di.Preconditions2;
import di.ReusableFactory;

/**
 * Supplies DeviceMarkerStorage from AccountSessionModule.createDeviceMarkersDataSource; the
 * component passes coreIoC, requestStore, requestInfo, cipherProvider in this order. get() asks
 * the module for a new result on every call; sharing is left to the scoped provider the component
 * wraps it in.
 */
public final class DeviceMarkerStorageFactory implements ReusableFactory {
    private final AccountSessionModule accountSessionModule;
    private final Factory coreIoC;
    private final Factory cryptographer;
    private final Factory keyProvider;
    private final Factory cipherProvider;

    /**
     * The four dependency slots are all raw Factory, so the compiler cannot catch swapped
     * arguments; only the casts in get() tie cryptographer to CipherTransform and keyProvider to
     * KeyProvider, and a mix-up between slots of unrelated types surfaces as ClassCastException on
     * the first get().
     */
    private DeviceMarkerStorageFactory(AccountSessionModule accountSessionModule, Factory coreIoC, Factory cryptographer, Factory keyProvider, Factory cipherProvider) {
        this.accountSessionModule = accountSessionModule;
        this.coreIoC = coreIoC;
        this.cryptographer = cryptographer;
        this.keyProvider = keyProvider;
        this.cipherProvider = cipherProvider;
    }

    public static DeviceMarkerStorageFactory create(AccountSessionModule accountSessionModule, Factory coreIoC, Factory cryptographer, Factory keyProvider, Factory cipherProvider) {
        return new DeviceMarkerStorageFactory(accountSessionModule, coreIoC, cryptographer, keyProvider, cipherProvider);
    }

    /**
     * Callers that already hold the four resolved values can call this directly and skip the
     * factories entirely.
     */
    public static DeviceMarkerStorage provide(AccountSessionModule accountSessionModule, CoreIoC coreIoC, CipherTransform cryptographer, KeyProvider keyProvider, CipherProvider cipherProvider) {
        return Preconditions2.checkProvidesResult(accountSessionModule.createDeviceMarkersDataSource(coreIoC, cryptographer, keyProvider, cipherProvider));
    }

    @Override
    public DeviceMarkerStorage get() {
        return provide(this.accountSessionModule, (CoreIoC)this.coreIoC.get(), (CipherTransform)this.cryptographer.get(), (KeyProvider)this.keyProvider.get(), (CipherProvider)this.cipherProvider.get());
    }
}
