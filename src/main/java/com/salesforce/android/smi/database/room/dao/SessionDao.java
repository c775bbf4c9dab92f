package com.salesforce.android.smi.database.room.dao;

/**
 * Gets its operations through UpsertBaseDao.
 */
public abstract class SessionDao extends UpsertBaseDao {
}
