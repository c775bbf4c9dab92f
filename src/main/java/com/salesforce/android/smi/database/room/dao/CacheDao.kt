/*
 * Adapts the generic single-item insert and update to typed methods on deployment rows, and adds
 * readAll, a suspend read that returns a list of them.
 */
package com.salesforce.android.smi.database.room.dao

import deployment.DeploymentEntity

/**
 * Abstract DAO of CacheDao; the generated DeploymentDao_Impl implements it.
 */
abstract class CacheDao : UpsertBaseDao<DeploymentEntity>() {
    abstract override suspend fun insertAll(items: List<DeploymentEntity>): List<Long>
    abstract suspend fun insert(item: DeploymentEntity): Long
    abstract suspend fun update(item: DeploymentEntity): Int
    abstract suspend fun readAll(): List<DeploymentEntity>
    override suspend fun insertItem(item: DeploymentEntity): Long = insert(item)
    override suspend fun updateItem(item: DeploymentEntity): Int = update(item)
}
