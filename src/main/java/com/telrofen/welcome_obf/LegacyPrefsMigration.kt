/*
 * Migrates a legacy encrypted preferences file into PreferencesState as a DataStore DataMigration.
 * DataStore asks shouldMigrate, which only checks that the legacy XML file exists. It then calls
 * migrate, which decrypts every entry, converts it to a PrefValue and merges it into the current
 * values. cleanUp then removes the legacy file and the default master key alias from the Android
 * keystore.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.SharedPreferences

import androidx.datastore.core.DataMigration
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.io.File
import java.security.KeyStore

import com.telrofen.welcome_obf.DebugLog
import security.MasterKeyHelper

/**
 * [DataMigration] from the legacy EncryptedSharedPreferences file.
 *
 * Reads all entries of the legacy file (AES256-SIV keys, AES256-GCM values) into
 * [PreferencesState], then deletes both the legacy file and the default master key alias.
 */
internal class LegacyPrefsMigration(
    private val context: Context,
) : DataMigration<PreferencesState> {

    /**
     * The file is looked up under the app data directory's shared_prefs folder, named after the
     * preferences name used in openEncryptedPrefs plus ".xml"; it is only checked for existence,
     * never read directly.
     */
    private val legacyPrefsFile: File = File(
        File(context.applicationInfo.dataDir, "shared_prefs"),
        "com.telrofen.welcome_sdk.RU5DUllQVEVEX1BSRUZFUkVOQ0VfRklMRQ==.xml",
    )

    override suspend fun shouldMigrate(currentData: PreferencesState): Boolean {
        return legacyFileExists()
    }

    override suspend fun cleanUp() {
        deleteLegacyMasterKeyAlias()
    }

    override suspend fun migrate(currentData: PreferencesState): PreferencesState {
        return migrateLegacyPrefs(currentData)
    }

    private fun legacyFileExists(): Boolean = legacyPrefsFile.exists()

    private fun migrateLegacyPrefs(current: PreferencesState): PreferencesState {
        // Any failure while opening or decrypting returns current unchanged, so the store keeps
        // its existing state.
        return try {
            val legacyPrefs = openEncryptedPrefs()
            val allEntries = legacyPrefs.all
            // An empty legacy file leaves the state as it is.
            if (allEntries.isEmpty()) return current

            var values = current.loadValues()
            for ((key, value) in allEntries) {
                // Entries whose type has no PrefValue form are skipped.
                val prefValue = value.toPrefValue() ?: continue
                // Map plus replaces on duplicate keys, so legacy values win: current "a" to 1 and
                // legacy "a" to 2 give 2.
                values = values + (key to prefValue)
            }
            PreferencesState.fromMap(values)
        } catch (e: Exception) {
            DebugLog.DebugLogHolder.logException(e, "Legacy ESP migration failed — starting with empty store")
            current
        }
    }

    private fun openEncryptedPrefs(): SharedPreferences {
        // The master key is built from the shared MasterKeyHelper spec so that it can decrypt what
        // the legacy file holds.
        val spec = MasterKeyHelper.spec
        val key = MasterKeyHelper.createKey(spec)
        val masterKey = MasterKey.Builder(context.applicationContext, key)
            .setKeyGenParameterSpec(spec)
            .build()
        return EncryptedSharedPreferences.create(
            context.applicationContext,
            "com.telrofen.welcome_sdk.RU5DUllQVEVEX1BSRUZFUkVOQ0VfRklMRQ==",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    private fun deleteLegacyMasterKeyAlias() {
        // Each deletion has its own try, so a failure removing the file still lets the keystore
        // alias be removed.
        try {
            context.applicationContext
                .deleteSharedPreferences("com.telrofen.welcome_sdk.RU5DUllQVEVEX1BSRUZFUkVOQ0VfRklMRQ==")
        } catch (e: Exception) {
            DebugLog.DebugLogHolder.logException(e, "Failed to delete legacy ESP file")
        }
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // The alias is checked first, so that an absent entry is skipped instead of deleted.
            if (keyStore.containsAlias(MasterKey.DEFAULT_MASTER_KEY_ALIAS)) {
                keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            }
        } catch (e: Exception) {
            DebugLog.DebugLogHolder.logException(e, "Failed to delete legacy master key alias")
        }
    }

    /**
     * Returns null for unsupported types; for sets, non-String elements are dropped, so {"x", 5}
     * becomes {"x"}.
     */
    private fun Any?.toPrefValue(): PrefValue? {
        return when (this) {
            is String -> PrefValue.StringValue(this)
            is Int -> PrefValue.IntValue(this)
            is Long -> PrefValue.LongValue(this)
            is Float -> PrefValue.FloatValue(this)
            is Boolean -> PrefValue.BooleanValue(this)
            is Set<*> -> PrefValue.StringSetValue(
                mapNotNull { if (it is String) it else null }.toSet(),
            )
            else -> null
        }
    }
}
