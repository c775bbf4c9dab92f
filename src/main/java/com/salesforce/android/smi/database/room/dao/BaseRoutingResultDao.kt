package com.salesforce.android.smi.database.room.dao

import routing.DatabaseRoutingResult

/**
 * Abstract DAO of RoutingResultDao; the generated RoutingResultDao implements it.
 */
abstract class BaseRoutingResultDao {
    abstract suspend fun insertRoutingResults(routingResults: List<DatabaseRoutingResult>): List<Long>
    abstract suspend fun insertRoutingResult(routingResult: DatabaseRoutingResult): Long
    abstract suspend fun updateRoutingResult(routingResult: DatabaseRoutingResult): Int
}
