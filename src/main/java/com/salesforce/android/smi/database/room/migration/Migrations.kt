/*
 * Upgrades a Room database's schema across three version steps, each run inside its own
 * transaction on the database being migrated. The 7→8 step rebuilds the token table, keeping only
 * the row whose JWT has the latest issue time. The 12→13 step rekeys option items by a parentId
 * drawn from three cross-reference tables. The 13→14 step copies each token into the injected
 * database's tokenDao, reads it back to check it, and only then drops the old table. Callers get
 * the steps from the migrations array, and all three share the logging helpers at the end.
 */
package com.salesforce.android.smi.database.room.migration

import android.content.ContentValues
import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.salesforce.android.smi.common.internal.util.DeviceLoader
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.network.data.domain.auth.Auth
import token.AuthInput
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking

/**
 * The database defaults to the one AuthorizationDatabase.get returns for the application context,
 * and only migration13to14 uses it, as the target for copied tokens.
 */
internal class Migrations internal constructor(
    context: Context,
    private val database: AuthorizationDatabase = AuthorizationDatabase.get(context.applicationContext),
) {
    /**
     * Rebuilds the authorization token table, keeping only the most recently issued token.
     */
    private val migration7to8 = object : Migration(7, 8) {
        private val tag = "Migration7to8"
        private val logger = Logger.getLogger(tag)

        // Fold step over the cursor rows that keeps whichever Auth has the later issuedAt; for
        // example, last issued at 100 and a new row issued at 200 yields the new row, and on a tie
        // last is kept because only diff > 0 switches.
        private fun parseAuth(last: Auth?, jwt: String?, refreshToken: String?): Auth? {
            // A row missing either value is skipped without resetting the choice made so far.
            if(jwt == null || refreshToken == null) return last
            val auth = Auth.parseJwt(jwt, refreshToken, isAuthenticated = false)

            return last?.let { val diff = auth.claims.issuedAt.compareTo(it.claims.issuedAt); if(diff > 0) auth else it } ?: auth
        }
        // Exceptions inside the try are logged and not rethrown, and the finally block still drops
        // the old table, renames the new one and marks the transaction successful, so a parse
        // failure leaves an empty token table at version 8.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()
            val tempTableName = "_new_DatabaseAuthorizationToken"
            // The primary key on isAuthenticated allows at most one row per flag value.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `${tempTableName}`\n" +
                        "(`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0',\n" +
                        "`isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))"
            )

            try {
                val cursor = db.query("SELECT jwt, refreshToken FROM DatabaseAuthorizationToken")
                val jwtColumnIndex = cursor.getColumnIndex("jwt")
                val refreshColumnIndex = cursor.getColumnIndex("refreshToken")
                var auth: Auth? = null

                // cursor.use closes the cursor once the loop ends, even if parsing throws.
                cursor.use { while (cursor.moveToNext()) {
                    // Null columns are turned into Kotlin nulls so parseAuth can skip the row.
                    val jwt = if(!cursor.isNull(jwtColumnIndex)) cursor.getString(jwtColumnIndex) else null
                    val refreshToken = if(!cursor.isNull(refreshColumnIndex)) cursor.getString(refreshColumnIndex) else null

                    auth = parseAuth(auth, jwt, refreshToken)
                } }

                if(auth != null) {
                    val values = ContentValues()
                    values.put("jwt", auth.rawJwt)
                    values.put("refreshToken", auth.refreshToken)
                    // Whatever the source row held, the kept token is stored unauthenticated with
                    // lastEventId reset to "0".
                    values.put("lastEventId", "0")
                    values.put("isAuthenticated", false)

                    db.insert(tempTableName, 1, values)
                } else {
                    logger.log(Level.INFO, "No existing authorization tokens found")
                }

                logSuccess(logger)
            } catch (e: Exception) {
                logFailure(logger, e)
            } finally {
                // These run in finally, so the swap happens whether or not any token was copied.
                db.execSQL("DROP TABLE `DatabaseAuthorizationToken`")
                db.execSQL("ALTER TABLE `${tempTableName}` RENAME TO `DatabaseAuthorizationToken`")

                logTransactionEnd(logger)
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }
    }

    /** Migrate from 12 to 13.
     * Shared nested options between form editors has been refactored behind a stable identifier.
     * Table "DatabaseOptionItem":
     * - Add field "parentId": the ID that the database option itemis directly mapped to.
     * Table "DatabaseFormOptionItemCrossRef":
     * - Remove field "optionId".
     * - Add field "parentId": the ID that the database option item is directly mapped to.
     */
    private val migration12to13 = object : Migration(12, 13) {
        private val tag = "Migration12to13"
        private val logger = Logger.getLogger(tag)

        // Unlike 7→8, failures are rethrown and setTransactionSuccessful is never reached, so
        // endTransaction rolls every step back.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()
            logger.log(Level.INFO, "Migration transaction begin")

            val optionItemTempTable = "_new_DatabaseOptionItem"
            val formCrossRefOptionItemTempTable = "_new_DatabaseFormOptionItemCrossRef"

            // Keying on (optionId, parentId) lets the same option be stored once for each parent
            // that uses it.
            db.execSQL("CREATE TABLE IF NOT EXISTS `$optionItemTempTable` (\n" +
                            "`optionId` TEXT NOT NULL,\n" +
                            "`title` TEXT,\n" +
                            "`type` TEXT NOT NULL,\n" +
                            "`sortId` INTEGER NOT NULL,\n" +
                            "`optionValue` TEXT DEFAULT NULL,\n" +
                            "`parentId` TEXT NOT NULL,\n" +
                            "PRIMARY KEY(`optionId`,`parentId`)\n" +
                        ")")
            db.execSQL("CREATE TABLE IF NOT EXISTS `$formCrossRefOptionItemTempTable` (\n" +
                            "`parentSectionId` INTEGER NOT NULL,\n" +
                            "`parentId` TEXT NOT NULL,\n" +
                            "PRIMARY KEY(`parentSectionId`,`parentId`),\n" +
                            "FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSelectInput`(`parentSectionId`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                        ")")
            // Created empty, and no rows are copied into it here.
            db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractionsCrossRef` (\n" +
                    "`itemId` INTEGER NOT NULL,\n" +
                    "`parentId` TEXT NOT NULL,\n" +
                    "PRIMARY KEY(`itemId`,`parentId`),\n" +
                    "FOREIGN KEY(`itemId`) REFERENCES `DatabaseItemWithInteractions`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                    ")"
            )
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractionsCrossRef_parentId`\n" +
                "ON `DatabaseItemWithInteractionsCrossRef` (`parentId`)")

            try {
                // Each of the three inserts takes parentId from a different source: entryId, id,
                // or a string built from parentSectionId. Because of INSERT OR REPLACE, a later
                // insert with the same (optionId, parentId) overwrites an earlier one. The joins
                // are inner, so an option with no cross-reference row is not carried over.
                db.execSQL("INSERT OR REPLACE INTO $optionItemTempTable (optionId, title, type, sortId, optionValue, parentId)\n" +
                        "SELECT DatabaseOptionItem.optionId as optionId, title, type, sortId, optionValue, DatabaseOptionItemCrossRef.entryId as parentId\n" +
                        "FROM DatabaseOptionItem\n" +
                        "JOIN DatabaseOptionItemCrossRef ON DatabaseOptionItem.optionId=DatabaseOptionItemCrossRef.optionId")
                db.execSQL("INSERT OR REPLACE INTO $optionItemTempTable (optionId, title, type, sortId, optionValue, parentId)\n" +
                        "SELECT DatabaseOptionItem.optionId as optionId, title, type, sortId, optionValue, DatabaseFormOptionItemSelectionCrossRef.id as parentId\n" +
                        "FROM DatabaseOptionItem\n" +
                        "JOIN DatabaseFormOptionItemSelectionCrossRef ON DatabaseOptionItem.optionId=DatabaseFormOptionItemSelectionCrossRef.optionId")
                // The parentId is the prefix joined to the section number, so section 42 gives
                // "FormOptionItemCrossRef42". This expression must match the one in the next
                // insert, or items and cross-refs stop lining up.
                db.execSQL("INSERT OR REPLACE INTO $optionItemTempTable (optionId, title, type, sortId, optionValue, parentId)\n" +
                        "SELECT DatabaseOptionItem.optionId as optionId, title, type, sortId, optionValue,\n" +
                        "    'FormOptionItemCrossRef' || CAST(DatabaseFormOptionItemCrossRef.parentSectionId AS VARCHAR(255)) as parentId\n" +
                        "FROM DatabaseOptionItem\n" +
                        "JOIN DatabaseFormOptionItemCrossRef ON DatabaseOptionItem.optionId=DatabaseFormOptionItemCrossRef.optionId")

                // parentId depends only on parentSectionId, so a section that linked options A and
                // B collapses to one row, (42, "FormOptionItemCrossRef42").
                db.execSQL("INSERT OR REPLACE INTO $formCrossRefOptionItemTempTable (parentSectionId, parentId)\n" +
                        "SELECT DatabaseFormOptionItemCrossRef.parentSectionId,\n" +
                        "    'FormOptionItemCrossRef' || CAST(DatabaseFormOptionItemCrossRef.parentSectionId AS VARCHAR(255)) as parentId\n" +
                        "FROM DatabaseFormOptionItemCrossRef")

                // Drops happen only after all copies succeed; each rename then gives the new table
                // the old name.
                db.execSQL("DROP TABLE `DatabaseOptionItem`")
                db.execSQL("ALTER TABLE `${optionItemTempTable}` RENAME TO `DatabaseOptionItem`")
                db.execSQL("DROP TABLE `DatabaseFormOptionItemCrossRef`")
                db.execSQL("ALTER TABLE `$formCrossRefOptionItemTempTable` RENAME TO `DatabaseFormOptionItemCrossRef`")

                // The index is created after the rename so it is attached to the final table name.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemCrossRef_parentId`\n" +
                        "ON `DatabaseFormOptionItemCrossRef` (`parentId`)")

                logSuccess(logger)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                logFailure(logger, e)
                throw e
            } finally {
                logTransactionEnd(logger)
                db.endTransaction()
            }
        }
    }

    /**
     * Moves the stored authorization tokens into the token DAO and drops the old table
     */
    private val migration13to14 = object : Migration(13, 14) {
        private val tag = "Migration13to14"
        private val logger = Logger.getLogger(tag)
        // Any failure, including a failed read-back check, is rethrown, so the drop never commits.
        override fun migrate(db: SupportSQLiteDatabase) {
            db.beginTransaction()
            logger.log(Level.INFO, "Migration transaction begin")

            try {
                val cursor =
                    db.query("SELECT jwt, refreshToken, isAuthenticated, lastEventId FROM DatabaseAuthorizationToken")
                val jwtColumnIndex = cursor.getColumnIndex("jwt")
                val refreshColumnIndex = cursor.getColumnIndex("refreshToken")
                val isAuthenticatedIndex = cursor.getColumnIndex("isAuthenticated")
                val lastEventIdIndex = cursor.getColumnIndex("lastEventId")

                val tokens = mutableListOf<AuthInput>()

                cursor.use { while (cursor.moveToNext()) {
                    val jwt = cursor.getString(jwtColumnIndex)
                    val refreshToken = cursor.getString(refreshColumnIndex)
                    // Only a stored value of 1 counts as authenticated; any other integer becomes
                    // false.
                    val isAuthenticated = cursor.getInt(isAuthenticatedIndex) == 1
                    val lastEventId = cursor.getString(lastEventIdIndex)

                    tokens.add(
                        AuthInput(
                            jwt,
                            refreshToken,
                            lastEventId,
                            isAuthenticated
                        )
                    )
                } }

                logger.log(Level.INFO, "Migrate existing auth tokens: ${tokens.size}")
                tokens.forEach { token ->
                    logger.log(Level.INFO, "Migrate auth entry start")
                    // runBlocking holds the migration thread until the save finishes; the write
                    // goes through database.tokenDao, not through db.
                    runBlocking { database.tokenDao.save(token) }
                    runBlocking {
                        // The token is read back by its isAuthenticated flag. A missing row, or a
                        // mismatch in the flag, jwt or refreshToken, throws IllegalStateException
                        // whose message names the field. lastEventId is not compared.
                        val updatedToken = checkNotNull(database.tokenDao.read(token.isAuthenticated))

                        check(updatedToken.isAuthenticated == token.isAuthenticated) { "isAuthenticated" }
                        check(updatedToken.jwt == token.jwt) { "jwt" }
                        check(updatedToken.refreshToken == token.refreshToken) { "refreshToken" }
                    }

                    logger.log(Level.INFO, "Migrate auth entry end")
                }

                logSuccess(logger)

                // Reached only after every token has been saved and verified.
                db.execSQL("DROP TABLE `DatabaseAuthorizationToken`")

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                logFailure(logger, e)
                throw e
            } finally {
                logTransactionEnd(logger)
                db.endTransaction()
            }
        }
    }

    /**
     * Exposes the three steps in ascending version order.
     */
    val migrations = arrayOf(migration7to8, migration12to13, migration13to14)

    /**
     * Logs at INFO with only the exception message, not its stack trace.
     */
    private fun logFailure(logger: Logger, error: Exception) {
        logger.log(Level.INFO, "Migration failure: " + error.message)
    }

    private fun logSuccess(logger: Logger) {
        logger.log(Level.INFO, "Migration end successful")
    }

    private fun logTransactionEnd(logger: Logger) {
        logger.log(Level.INFO, "Migration transaction end")
    }

    /**
     * The companion hands DeviceLoader a factory that calls the constructor with only a Context,
     * so the database parameter keeps its default.
     */
    companion object: DeviceLoader<Context, Migrations>({ context: Context -> Migrations(context) })
}
