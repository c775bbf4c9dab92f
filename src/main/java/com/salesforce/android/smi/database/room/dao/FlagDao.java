package com.salesforce.android.smi.database.room.dao;

import flags.FlagsEntity;

import kotlin.coroutines.Continuation;

public abstract class FlagDao extends UpsertBaseDao {
    /**
     * Suspending write of one boolean, while saveFlags stores a whole FlagsEntity.
     */
    public abstract Object updateFlag(boolean value, Continuation continuation);

    public abstract Object saveFlags(FlagsEntity flags, Continuation continuation);
}
