/*
 * Forwards all three generic operations, insertAll included, to routing-specific abstract methods.
 * An implementation therefore declares only insertRoutingResults, insertRoutingResult and
 * updateRoutingResult.
 */
package com.salesforce.android.smi.database.room.dao

import routing.DatabaseRoutingResult

/**
 * Abstract DAO of RoutingResultDao; the generated RoutingResultDao implements it.
 */
abstract class BaseRoutingResultDao : UpsertBaseDao<DatabaseRoutingResult>() {
    abstract suspend fun insertRoutingResults(routingResults: List<DatabaseRoutingResult>): List<Long>
    abstract suspend fun insertRoutingResult(routingResult: DatabaseRoutingResult): Long
    abstract suspend fun updateRoutingResult(routingResult: DatabaseRoutingResult): Int
    override suspend fun insertItem(item: DatabaseRoutingResult): Long = insertRoutingResult(item)
    /**
     * The batch call returns exactly what insertRoutingResults returns.
     */
    override suspend fun insertAll(items: List<DatabaseRoutingResult>): List<Long> = insertRoutingResults(items)
    override suspend fun updateItem(item: DatabaseRoutingResult): Int = updateRoutingResult(item)
}
