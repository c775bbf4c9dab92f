/*
 * Builds a SQLCipher-encrypted Room database for a subclass by handing DeviceLoader a lambda that
 * turns a Context into the database. Creation loads SqlCipherLoader, names the file from the
 * optional name plus the device id, and derives the key by HMAC-hashing that file name with the
 * device id. It then opens the database at once, so a bad key or damaged file fails during
 * creation. If creating or opening fails, the file is deleted; every failure is logged, passed to
 * errorHandler and rethrown.
 */
package app.database

import android.content.Context
import androidx.room.RoomDatabase
import com.salesforce.android.smi.common.internal.util.DeviceLoader
import com.salesforce.android.smi.database.room.EncryptionProvider
import com.salesforce.android.smi.network.data.model.Device
import crypto.HmacHasher
import java.util.logging.Level
import java.util.logging.Logger
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * Base class for creating encrypted database singletons
 */
abstract class EncryptedDatabaseSingleton<D : RoomDatabase>(
    private val databaseName: String?,
    creator: (Context, String, SupportOpenHelperFactory) -> D,
    private val version: Int
) : DeviceLoader<Context, D>({ context: Context ->
    createDatabase(
        creator = creator,
        databaseName = databaseName,
        version = version,
        context = context
    )
}) {
    // The logger and errorHandler live in the companion, so every subclass's database reports
    // through the same pair.
    internal companion object {
        private val logger = Logger.getLogger("DatabaseSingleton")

        // Allows users to set their own error handler
        internal var errorHandler: (String, Exception) -> Unit = { _, _ ->}

        /**
         * The inner try deletes the file only when creating or opening fails. The outer try also
         * catches load failures, logs them at SEVERE and rethrows, so the caller still receives
         * the original exception.
         */
        private fun <D : RoomDatabase> createDatabase(
            creator: (Context, String, SupportOpenHelperFactory) -> D,
            databaseName: String?,
            version: Int,
            context: Context,
        ): D = try {
            // Runs before the creator, so a failure here skips file deletion and goes straight to
            // the outer handler.
            SqlCipherLoader.load()

            try {
                // Reading readableDatabase forces the file open with the derived key, so a wrong
                // key or a corrupt file throws here rather than on the first query.
                creator(
                    context,
                    getDatabaseFileName(context, databaseName),
                    buildOpenHelperFactory(context, databaseName, version)
                ).also { db ->
                    // Force database initialization
                    @Suppress("DEPRECATION")
                    db.openHelper.readableDatabase
                }
            } catch (e: Exception) {
                // Removing the file means a later attempt starts from an empty database;
                // rethrowing keeps the failure visible.
                deleteCorruptedDatabaseFile(context, databaseName)
                throw e
            }
        } catch (e: Exception) {
            logMessage(databaseName, Level.SEVERE, "Failed to create database", e)
            throw e
        }

        /**
         * The key depends on both the file name and the device id, so each database name gets its
         * own key. The same inputs give the same key on every open, which reopening an existing
         * encrypted file needs.
         */
        private fun buildOpenHelperFactory(context: Context, databaseName: String?, version: Int): SupportOpenHelperFactory =
            FallbackOpenHelperFactory(
                computeEncryptionKey(context, getDatabaseFileName(context, databaseName), getDevice(context).deviceId),
                version
            )

        /**
         * Never throws: any error while deleting is only logged, so it cannot replace the
         * exception that createDatabase rethrows.
         */
        private fun deleteCorruptedDatabaseFile(context: Context, name: String?) {
            try {
                val fileName = getDatabaseFileName(context, name)
                logMessage(name, Level.WARNING, "Attempting to remove corrupted database file: $fileName")

                // Returns false when nothing was removed, for example if the file was never
                // written; that case is logged at WARNING.
                val deleted = context.deleteDatabase(fileName)
                logMessage(name, if (deleted) Level.INFO else Level.WARNING, "Database file deleted: $deleted")
            } catch (e: Exception) {
                logMessage(name, Level.WARNING, "Error while deleting corrupted database file", e)
            }
        }

        /**
         * With a null name, the file name is only the device's deviceId. Otherwise it is
         * "<name>-<deviceId>", for example "messages-" followed by the device id.
         */
        private fun getDatabaseFileName(context: Context, name: String?): String {
            getDevice(context)
            return if (name != null) {
                "${name}-${getDevice(context).deviceId}"
            } else {
                getDevice(context).deviceId
            }
        }

        private fun computeEncryptionKey(context: Context, dbFileName: String, input: String): ByteArray {
            // The provider must be an HmacHasher, or the cast throws; since this runs inside
            // createDatabase's inner try, that also triggers file deletion.
            val hash = (EncryptionProvider.get(context.applicationContext) as HmacHasher)
                .hashStringWithHmac(dbFileName, input)
            // The UTF-8 bytes of the hash string become the raw key handed to
            // FallbackOpenHelperFactory.
            return hash.toByteArray(Charsets.UTF_8)
        }

        private fun getDevice(context: Context): Device =
            Device.get(context.applicationContext)

        private fun logMessage(
            databaseName: String?,
            level: Level,
            message: String,
            throwable: Exception? = null
        ) {
            // A null name logs as, for example, "[Core] Failed to create database".
            val prefix = "[${databaseName ?: "Core"}]"
            logger.log(level, "$prefix $message", throwable)
            // Only messages that carry an exception reach errorHandler; the plain deletion status
            // messages are logged only.
            if (throwable != null)
                errorHandler("$prefix $message", throwable)
        }
    }
}
