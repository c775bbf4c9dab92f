/*
 * Schedules and runs one background job that reads a group of device data items. createWorkRequest
 * packs the item names, group name, collector name and the event's reason into the job's input
 * data. doWork reads that input back, collects each item from the application context, and
 * publishes each value it gets in two places: the job's output data and the shared store.
 */
package com.velvetec.devicedata2.core.workers;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.velvetec.internal.CollectorType;
import com.velvetec.internal.DeviceDataItem;
import com.velvetec.internal.PreLoadSafeZoneDataWorker;
import com.velvetec.internal.TriggerEvent;

import java.util.List;

/**
 * Collects one group's items; each value goes to the output data under the item's name and to the SDK's
 * in-memory store under "collector/group/item". An item that cannot be read is left out.
 */
public final class CollectDeviceDataWorker extends Worker {
    /**
     * createWorkRequest writes under these keys and doWork reads under them, so the two must
     * match; doWork never reads the trigger.
     */
    static final String KEY_ITEMS = "items";
    static final String KEY_GROUP = "group";
    static final String KEY_COLLECTOR = "collector";
    static final String KEY_TRIGGER = "trigger";

    public CollectDeviceDataWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    public static OneTimeWorkRequest createWorkRequest(TriggerEvent event, String name, List<DeviceDataItem> items,
                                                       CollectorType collector) {
        // Items travel as their enum names because Data holds only simple values; doWork turns
        // each one back with valueOf.
        String[] itemNames = new String[items.size()];
        for (int i = 0; i < itemNames.length; i++) {
            itemNames[i] = items.get(i).name();
        }
        Data input = new Data.Builder()
                .putStringArray(KEY_ITEMS, itemNames)
                .putString(KEY_GROUP, name)
                .putString(KEY_COLLECTOR, collector.name())
                .putString(KEY_TRIGGER, event.getReason())
                .build();
        // The group name becomes the work tag, so WorkManager can look up or cancel this job by
        // group.
        return new OneTimeWorkRequest.Builder(CollectDeviceDataWorker.class)
                .addTag(name)
                .setInputData(input)
                .build();
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String[] items = input.getStringArray(KEY_ITEMS);
        // Input not built by createWorkRequest has no item array, and the job fails without
        // collecting anything.
        if (items == null) {
            return Result.failure();
        }
        // For example, collector GEOLOCATION and group "net" give the prefix "GEOLOCATION/net/"; a
        // missing key shows up as "null" in the prefix.
        String prefix = input.getString(KEY_COLLECTOR) + "/" + input.getString(KEY_GROUP) + "/";
        Data.Builder output = new Data.Builder();
        for (String name : items) {
            String value;
            try {
                value = DeviceDataItem.valueOf(name).collect(getApplicationContext());
            } catch (RuntimeException e) {
                value = null;
            }
            if (value != null) {
                output.putString(name, value);
                PreLoadSafeZoneDataWorker.getInstance().put(prefix + name, value);
            }
        }
        // The job succeeds even when no item gave a value; the output is then empty.
        return Result.success(output.build());
    }
}
