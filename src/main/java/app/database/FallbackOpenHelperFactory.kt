/*
 * Creates SQLCipher open helpers that use the constructor password. Unless the threshold is -1, it
 * swaps each configuration's callback for a DestructiveCallback around the original and hands the
 * threshold version to that wrapper unchanged.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

class FallbackOpenHelperFactory(
    password: ByteArray,
    private val destructiveVersion: Int,
) : SupportOpenHelperFactory(password) {
    private val logger = Logger.getLogger("FallbackSupportOpenHelperFactory")

    /**
     * Rebuilds the configuration with the same context, name, no-backup and data-loss-on-recovery
     * settings. Only the callback differs.
     */
    private fun wrapWithDestructiveCallback(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper.Configuration {
        return SupportSQLiteOpenHelper.Configuration
            .builder(configuration.context)
            .name(configuration.name)
            .noBackupDirectory(configuration.useNoBackupDirectory)
            .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
            .callback(DestructiveCallback(configuration.name, destructiveVersion, configuration.callback))
            .build()
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        logger.log(Level.INFO, "create ${configuration.name}, destructive: $destructiveVersion")

        // A destructive version of -1 leaves the configuration unwrapped.
        val config =
            if (destructiveVersion == -1) {
                configuration
            } else {
                wrapWithDestructiveCallback(configuration)
            }
        // The superclass builds the encrypted helper from whichever configuration was chosen.
        return super.create(config)
    }

    companion object
}
