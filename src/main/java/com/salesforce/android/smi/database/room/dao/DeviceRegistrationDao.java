package com.salesforce.android.smi.database.room.dao;

import com.salesforce.android.smi.network.data.model.DeviceRegistrationStatus;

import kotlin.coroutines.Continuation;

/**
 * Each method suspends: the Continuation is the caller's coroutine, and the result comes back
 * through it.
 */
public abstract class DeviceRegistrationDao extends UpsertBaseDao {
    public abstract Object findByDeviceId(String deviceId, Continuation continuation);

    public abstract Object deleteAll(Continuation continuation);

    public abstract Object updateStatus(DeviceRegistrationStatus status, Continuation continuation);
}
