package com.salesforce.android.smi.database.room.dao

import routing.DatabaseRoutingWorkResult

/**
 * Abstract DAO of RoutingWorkResultDao; the generated RoutingWorkResultDao implements it.
 */
abstract class BaseRoutingWorkResultDao {
    abstract suspend fun insertRoutingWorkResults(routingWorkResults: List<DatabaseRoutingWorkResult>): List<Long>
    abstract suspend fun insertRoutingWorkResult(routingWorkResult: DatabaseRoutingWorkResult): Long
    abstract suspend fun updateRoutingWorkResult(routingWorkResult: DatabaseRoutingWorkResult): Int
}
