package com.velvetec.internal;

import java.util.List;

/** The collection plan: the groups of items per stage for an event, and each item's settings. */
public interface DeviceDataConfigProvider {
    List<DeviceDataConfig.Group> getMandatoryGroups(TriggerEvent event);

    List<DeviceDataConfig.Group> getOptionalGroups(TriggerEvent event);

    List<DeviceDataConfig.Group> getLongRunningGroups(TriggerEvent event);

    DeviceDataItemSettings getSettings(DeviceDataItem item);
}
