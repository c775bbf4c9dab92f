/*
 * Builds one process-wide encrypted DataStore of PreferencesState and hands it out. The first
 * request, made under the object's lock, creates a KeystoreAeadProvider backed by a private
 * SharedPreferences file. It then starts a Deferred on the IO scope that builds the store with an
 * encrypting serializer, an empty-state corruption handler and a legacy migration. Blocking
 * callers await that Deferred, while getPreferencesManager wraps it without waiting.
 */
package com.telrofen.welcome_obf

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import com.google.crypto.tink.Aead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object IncodePreferencesManager {

    private const val FILE_NAME = "incode_encrypted_prefs.bin"

    /**
     * Assigned only by getOrCreateDeferredStore, so getDeferredStore and preloadDataStore see null
     * until the first creation call.
     */
    @Volatile
    private var deferredStore: Deferred<DataStore<PreferencesState>>? = null

    @Volatile
    private var cachedManager: DataStorePreferences? = null

    /** Manager permanente de clave de keyset. Se crea lazy y persiste toda la vida del proceso. */
    @Volatile
    private var keysetManager: KeystoreAeadProvider? = null

    private val keySalt: ByteArray = "KEY_SALT_PLACEHOLDER".toByteArray(Charsets.UTF_8)

    // Scope independiente de la vida del Activity/Fragment
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

    /**
     * Crea el DataStore de forma bloqueante.
     */
    @Synchronized
    fun createDataStore(context: Context): DataStore<PreferencesState> {
        // Blocks the calling thread until the async build on the IO dispatcher finishes, including
        // key loading.
        return runBlocking {
            getOrCreateDeferredStore(context).await()
        }
    }

    // Reemplaza las preferencias guardadas por un estado vacío.
    fun preloadDataStore() {
        runBlocking {
            // Before any store is requested the safe calls make this a no-op; after that, the
            // stored data is overwritten with a default PreferencesState.
            getDeferredStore()?.await()?.updateData { PreferencesState() }
        }
    }

    @Synchronized
    fun getPreferencesManager(context: Context): DataStorePreferences {
        val existing = cachedManager
        if (existing != null) return existing
        // Hands over the Deferred itself, so the manager exists before the store is ready.
        val created = DataStorePreferences(getOrCreateDeferredStore(context), scope)
        cachedManager = created
        return created
    }

    /**
     * NO lee clave del Keystore. Recibe un Aead ya inicializado.
     */
    fun createDataStoreWithAead(context: Context, aead: Aead): DataStore<PreferencesState> {
        // Each call builds a new DataStore over the same file; nothing here caches it.
        return buildDataStore(context, aead)
    }

    fun getScope(): CoroutineScope = scope

    private fun deleteEncryptedPrefsFile(context: Context) {
        // A thrown exception is only logged; a missing file just makes delete return false.
        runCatching { context.dataStoreFile(FILE_NAME).delete() }
            .onFailure { exception ->
                timber.log.Timber.w(exception, "IncodePreferencesManager: failed to delete encrypted prefs file")
            }
    }

    private fun buildDataStore(context: Context, aead: Aead): DataStore<PreferencesState> {
        return DataStoreFactory.create(
            serializer = EncryptedPrefsSerializer(aead),
            corruptionHandler = ReplaceFileCorruptionHandler { PreferencesState() },   // ante corrupción, reemplaza con un estado vacío
            migrations = listOf(LegacyPrefsMigration(context)),
            scope = scope,
            produceFile = { context.dataStoreFile(FILE_NAME) }         )
    }

    fun getDeferredStore(): Deferred<DataStore<PreferencesState>>? = deferredStore

    @Synchronized
    private fun getOrCreateDeferredStore(context: Context): Deferred<DataStore<PreferencesState>> {
        val existing = deferredStore
        if (existing != null) return existing

        val appContext = context.applicationContext
        // Created once per process and reused afterwards, even when a different context is passed.
        val manager = keysetManager ?: run {
            val prefs = appContext.getSharedPreferences(
                "incode_software_keyset",
                Context.MODE_PRIVATE
            )
            // When the provider reports keyset corruption, its callback deletes the encrypted
            // prefs file.
            val cfg = KeystoreAeadProvider.Config(
                hardwareAlias = "incode_welcome_master_key",
                softwareKeyName = "aes256_gcm_keyset",
                softwarePassword = "KEYSET_PASSWORD_PLACEHOLDER",
                softwareSalt = keySalt,
                useHardware = false,
                onCorruption = {
                    deleteEncryptedPrefsFile(appContext)
                }
            )
            val created = KeystoreAeadProvider(prefs, cfg, scope)
            keysetManager = created
            created
        }

        // manager.aead() runs inside the coroutine, so a key failure surfaces at await, not here.
        val created = scope.async {
            createDataStoreWithAead(appContext, manager.aead())
        }
        deferredStore = created
        return created
    }
}
