/*
 * Wraps another open-helper callback, logging each lifecycle event under the database name and
 * forwarding it to the delegate. Create, downgrade, open and upgrade run through a guard that,
 * when the delegate throws, sends databases at or past a set version to the corruption handler and
 * then rethrows. Configure and corruption are forwarded directly.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Passes the delegate's version to the superclass, so the helper opens against the same target
 * schema version the delegate expects.
 */
class DestructiveCallback(
    private val databaseName: String?,
    private val destructiveVersion: Int,
    private val delegate: SupportSQLiteOpenHelper.Callback,
) : SupportSQLiteOpenHelper.Callback(delegate.version) {
    private val logger = Logger.getLogger("DestructiveCallback")

    // Runs the block; on failure, databases at or above the destructive version are handed to onCorruption before rethrowing.
    private fun invokeSafely(
        db: SupportSQLiteDatabase,
        block: () -> Unit,
    ) {
        try {
            block()
        } catch (e: Exception) {
            // Checks the version the database reports when the failure happens. With a destructive
            // version of 9, a failure at version 9 or 10 calls onCorruption, while a failure at
            // version 8 is only logged.
            if (db.version >= destructiveVersion) {
                log(Level.WARNING, "Falling back to onCorruption callback: $e")
                onCorruption(db)
            } else {
                log(Level.WARNING, "Throwing exception: $e")
            }
            // Both branches rethrow, so the open still fails after any corruption handling.
            throw e
        }
    }

    private fun log(
        level: Level,
        message: String,
    ) = logger.log(level, "[$databaseName] $message")

    override fun onConfigure(db: SupportSQLiteDatabase) {
        log(Level.INFO, "onConfigure")
        delegate.onConfigure(db)
    }

    override fun onCorruption(db: SupportSQLiteDatabase) {
        log(Level.WARNING, "onCorruption")
        delegate.onCorruption(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) = invokeSafely(db) {
        log(Level.INFO, "onCreate")
        delegate.onCreate(db)
    }

    override fun onDowngrade(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) = invokeSafely(db) {
        log(Level.INFO, "onDowngrade")
        delegate.onDowngrade(db, oldVersion, newVersion)
    }

    override fun onOpen(db: SupportSQLiteDatabase) = invokeSafely(db) {
        log(Level.INFO, "onOpen")
        delegate.onOpen(db)
    }

    override fun onUpgrade(
        db: SupportSQLiteDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) = invokeSafely(db) {
        log(Level.INFO, "onUpgrade")
        delegate.onUpgrade(db, oldVersion, newVersion)
    }

    companion object
}
