package com.salesforce.android.smi.database.room.dao;

public abstract class ChatDao extends UpsertBaseDao {
}
