/*
 * Reads and writes DeploymentEntity rows in the DatabaseDeployment table, keyed by developerName.
 * Writes go through insert and update adapters run by performSuspending in a writable transaction.
 * readAll runs a read-only SELECT outside a transaction and maps each row back into an entity by
 * column name.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import deployment.DeploymentEntity
import kotlin.reflect.KClass

class DeploymentDao_Impl(__db: RoomDatabase) : CacheDao() {

    private val db: RoomDatabase = __db

    private val insertAdapter: EntityInsertAdapter<DeploymentEntity> =
        object : EntityInsertAdapter<DeploymentEntity>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseDeployment` (`developerName`,`organizationId`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: DeploymentEntity) {
                statement.bindText(1, entity.developerName)
                statement.bindText(2, entity.organizationId)
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DeploymentEntity> =
        object : EntityDeleteOrUpdateAdapter<DeploymentEntity>() {
            override fun createQuery(): String =
                "DELETE FROM `DatabaseDeployment` WHERE `developerName` = ?"

            override fun bind(statement: SQLiteStatement, entity: DeploymentEntity) {
                statement.bindText(1, entity.developerName)
            }
        }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<DeploymentEntity> =
        object : EntityDeleteOrUpdateAdapter<DeploymentEntity>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseDeployment` SET `developerName` = ?,`organizationId` = ? WHERE `developerName` = ?"

            override fun bind(statement: SQLiteStatement, entity: DeploymentEntity) {
                statement.bindText(1, entity.developerName)
                statement.bindText(2, entity.organizationId)
                // The WHERE value is the same developerName bound in slot 1, so an update can
                // change organizationId but never moves a row to a new key.
                statement.bindText(3, entity.developerName)
            }
        }

    override suspend fun insertAll(items: List<DeploymentEntity>): List<Long> =
        performSuspending(db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, items)
        }

    override suspend fun insert(item: DeploymentEntity): Long =
        performSuspending(db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, item)
        }

    override suspend fun update(item: DeploymentEntity): Int =
        performSuspending(db, false, true) { _connection ->
            updateAdapter.handle(_connection, item)
        }

    override suspend fun readAll(): List<DeploymentEntity> {
        val sql = "SELECT * FROM DatabaseDeployment"
        // Read-only query, run outside a transaction.
        return performSuspending(db, true, false) { _connection ->
            val statement = _connection.prepare(sql)
            try {
                // Indices are looked up by name once before the loop, so the column order of
                // SELECT * does not matter; a missing column throws here.
                val developerNameIndex = getColumnIndexOrThrow(statement, "developerName")
                val organizationIdIndex = getColumnIndexOrThrow(statement, "organizationId")
                val result = mutableListOf<DeploymentEntity>()
                // step() returns false once rows run out, so an empty table yields an empty list.
                while (statement.step()) {
                    val developerName = statement.getText(developerNameIndex)
                    val organizationId = statement.getText(organizationIdIndex)
                    result.add(DeploymentEntity(developerName, organizationId))
                }
                result
            } finally {
                statement.close()
            }
        }
    }

    companion object {
        // No type converters are needed by this DAO.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
