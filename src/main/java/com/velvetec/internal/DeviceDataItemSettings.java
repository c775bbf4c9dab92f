package com.velvetec.internal;

/** Per-item settings: whether the item is collected and the device condition (key, value) it needs. */
public final class DeviceDataItemSettings {
    private final boolean enabled;
    private final String checkKey;
    private final String checkValue;

    public DeviceDataItemSettings(boolean enabled, String checkKey, String checkValue) {
        this.enabled = enabled;
        this.checkKey = checkKey;
        this.checkValue = checkValue;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCheckKey() {
        return checkKey;
    }

    public String getCheckValue() {
        return checkValue;
    }
}
