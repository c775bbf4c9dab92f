/*
 * Empty abstract DAO that takes all its behavior from UpsertBaseDao.
 */
package com.salesforce.android.smi.database.room.dao;

public abstract class MessageDao2 extends UpsertBaseDao {
}
