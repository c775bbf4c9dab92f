package com.salesforce.android.smi.database.room.dao;

import kotlin.coroutines.Continuation;

public abstract class CacheDao extends UpsertBaseDao {

    public abstract Object clearCache(Continuation continuation);
}
