package com.salesforce.android.smi.database.room.dao;

import entities.EntityRecord;

import kotlin.coroutines.Continuation;

public abstract class BaseEntityDao implements EntityDao {

    public abstract Object storeRecord(EntityRecord record, Continuation continuation);
}
