package com.salesforce.android.smi.database.room.dao;

public abstract class AttachmentMetaDao extends UpsertBaseDao {
}
