/*
 * Implements DeviceDataConfigProvider with lists fixed at construction. Each of the three group
 * getters ignores the event and returns the same list. getSettings looks the item up in a map.
 * Group pairs an item list with a name.
 */
package com.velvetec.internal;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A fixed collection plan: the same groups for every event; an item without settings is not collected. */
public final class DeviceDataConfig implements DeviceDataConfigProvider {
    private final List<Group> mandatory;
    private final List<Group> optional;
    private final List<Group> longRunning;
    private final Map<DeviceDataItem, DeviceDataItemSettings> settings;

    public DeviceDataConfig(List<Group> mandatory, List<Group> optional, List<Group> longRunning,
                            Map<DeviceDataItem, DeviceDataItemSettings> settings) {
        this.mandatory = mandatory;
        this.optional = optional;
        this.longRunning = longRunning;
        // A null map becomes an empty one, so getSettings returns null for every item instead of
        // throwing.
        this.settings = settings == null ? Collections.<DeviceDataItem, DeviceDataItemSettings>emptyMap() : settings;
    }

    @Override
    public List<Group> getMandatoryGroups(TriggerEvent event) {
        // The list is returned as passed in, not copied, and is null if null was given.
        return mandatory;
    }

    @Override
    public List<Group> getOptionalGroups(TriggerEvent event) {
        return optional;
    }

    @Override
    public List<Group> getLongRunningGroups(TriggerEvent event) {
        return longRunning;
    }

    @Override
    public DeviceDataItemSettings getSettings(DeviceDataItem item) {
        // Returns null for an item without an entry; per the class rule, that item is not
        // collected.
        return settings.get(item);
    }

    /** Items collected together by one worker, under one name. */
    public static final class Group {
        private final List<DeviceDataItem> items;
        private final String name;

        /**
         * Both values are kept as given, without copying or checks.
         */
        public Group(List<DeviceDataItem> items, String name) {
            this.items = items;
            this.name = name;
        }

        public List<DeviceDataItem> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }
    }
}
