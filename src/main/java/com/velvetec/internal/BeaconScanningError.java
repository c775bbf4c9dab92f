package com.velvetec.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface BeaconScanningError {
    interface Listener {
        void onStart();
        void onStop();
        void onUpdate();
    }

    void addBeacon(BeaconInfo info);
    boolean addBeacon(BeaconInfo info, @Nullable Listener listener);
    boolean removeBeacon(BeaconInfo info);

    BeaconEntry lookupBeacon(BeaconInfo info);

    boolean isScanning();

    void setOptions(@Nullable ScanOptions options);
    void configure(@NonNull ScannerConfig config);

    void setCallback(@Nullable com.velvetec.client.ScanCallback callback);

    <T extends BeaconRecord> T findBeacon(BeaconId id, Class<T> cls);
    void register(BeaconId id, BeaconCallbacks.Callback<BeaconEvent> callback);

    void updateBeacon(@NonNull BeaconInfo beacon);
}
