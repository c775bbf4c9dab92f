/*
 * Pairs a list of Bluetooth devices with an integer level that starts at 0 and accepts any value.
 */
package com.velvetec.core;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

public final class BluetoothDeviceGroup {
    private List<BluetoothDevice> devices = new ArrayList<>();
    private int level = 0;

    public final int getLevel() {
        return this.level;
    }

    /**
     * Hands out the internal list itself, so callers' edits change this group.
     */
    public final List<BluetoothDevice> getDevices() {
        return this.devices;
    }

    public final void setLevel(int level) {
        this.level = level;
    }
}
