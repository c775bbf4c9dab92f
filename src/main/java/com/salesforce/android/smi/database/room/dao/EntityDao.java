package com.salesforce.android.smi.database.room.dao;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Every operation suspends and completes through the Continuation passed in.
 */
public interface EntityDao {
    Object insertItem(Object item, Continuation continuation);

    Object insertAll(List items, Continuation continuation);

    public Object deleteItem(Object item, Continuation continuation);
}
