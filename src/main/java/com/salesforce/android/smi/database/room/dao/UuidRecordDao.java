/*
 * Abstract DAO adding a lookup by UUID to UpsertBaseDao, using Kotlin's Continuation-passing
 * style.
 */
package com.salesforce.android.smi.database.room.dao;

import java.util.UUID;

import kotlin.coroutines.Continuation;

public abstract class UuidRecordDao extends UpsertBaseDao {
    public abstract Object findByUuid(UUID id, Continuation continuation);
}
