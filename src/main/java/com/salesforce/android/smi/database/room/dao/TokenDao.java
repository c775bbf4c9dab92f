package com.salesforce.android.smi.database.room.dao;

public abstract class TokenDao extends UpsertBaseDao {
}
