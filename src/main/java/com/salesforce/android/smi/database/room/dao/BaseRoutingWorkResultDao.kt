/*
 * Forwards all three generic operations, including the batch insertAll, to abstract methods named
 * for routing work results. An implementation therefore provides only those three typed queries.
 */
package com.salesforce.android.smi.database.room.dao

import routing.DatabaseRoutingWorkResult

/**
 * Abstract DAO of RoutingWorkResultDao; the generated RoutingWorkResultDao implements it.
 */
abstract class BaseRoutingWorkResultDao : UpsertBaseDao<DatabaseRoutingWorkResult>() {
    abstract suspend fun insertRoutingWorkResults(routingWorkResults: List<DatabaseRoutingWorkResult>): List<Long>
    abstract suspend fun insertRoutingWorkResult(routingWorkResult: DatabaseRoutingWorkResult): Long
    abstract suspend fun updateRoutingWorkResult(routingWorkResult: DatabaseRoutingWorkResult): Int
    override suspend fun insertItem(item: DatabaseRoutingWorkResult): Long = insertRoutingWorkResult(item)
    /**
     * The batch insert returns whatever list of ids insertRoutingWorkResults gives back.
     */
    override suspend fun insertAll(items: List<DatabaseRoutingWorkResult>): List<Long> = insertRoutingWorkResults(items)
    override suspend fun updateItem(item: DatabaseRoutingWorkResult): Int = updateRoutingWorkResult(item)
}
