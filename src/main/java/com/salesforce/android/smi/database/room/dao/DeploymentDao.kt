package com.salesforce.android.smi.database.room.dao

import deployment.DeploymentEntity

/**
 * Abstract DAO of DeploymentDao; the generated DeploymentDao_Impl implements it.
 */
abstract class DeploymentDao {
    abstract suspend fun insertAll(items: List<DeploymentEntity>): List<Long>
    abstract suspend fun insert(item: DeploymentEntity): Long
    abstract suspend fun update(item: DeploymentEntity): Int
    abstract suspend fun clearCache(): List<DeploymentEntity>
}
