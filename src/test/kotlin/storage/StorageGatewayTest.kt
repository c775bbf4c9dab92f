/*
 * Checks that StorageGateway.migrateSettings moves values from a DataStoreStorage into the
 * SharedPrefsStorage set as StorageGateway.storage. Whether anything moves depends on the old
 * storage's STORAGE_ENABLED flag under "PXSDK". With the flag set, the VID and resume counter move
 * over and the old storage is left with the flag false and an empty VID. Without the flag, nothing
 * moves.
 */
package storage

import com.evreren.mobile_sdk.local_data.DataStoreStorage
import com.evreren.mobile_sdk.local_data.StorageKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageGatewayTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `the earlier storage's values move over once, and it is left empty`() {
        val old = DataStoreStorage.get(app)
        old.setBoolean(true, StorageKey.STORAGE_ENABLED, "PXSDK")
        old.setString("vid-from-before", StorageKey.VID, "APP_M")
        old.setInt(4, StorageKey.RESUME_COUNTER, "APP_M")
        // The gateway's storage is replaced before the migration, so every read after it comes
        // from SharedPrefsStorage.
        StorageGateway.storage = SharedPrefsStorage(app)

        StorageGateway.migrateSettings(old, arrayListOf("APP_M"))

        assertEquals("vid-from-before", StorageGateway.readValue(StorageKey.VID, "APP_M"))
        assertEquals(4, StorageGateway.storage.getInt(StorageKey.RESUME_COUNTER, "APP_M"))
        assertEquals(false, old.getBoolean(StorageKey.STORAGE_ENABLED, "PXSDK"))
        assertEquals("", old.getString(StorageKey.VID, "APP_M"))

        StorageGateway.writeValue("vid-now", StorageKey.VID, "APP_M")
        // The first migration cleared the flag, so this second call leaves the newly written
        // "vid-now" in place.
        StorageGateway.migrateSettings(old, arrayListOf("APP_M"))
        assertEquals("vid-now", StorageGateway.readValue(StorageKey.VID, "APP_M"))
    }

    @Test
    fun `without the flag nothing moves`() {
        val old = DataStoreStorage.get(app)
        old.setString("stale", StorageKey.VID, "APP_N")
        StorageGateway.storage = SharedPrefsStorage(app)

        StorageGateway.migrateSettings(old, arrayListOf("APP_N"))

        // The key was never written to the new storage, so the read gives null rather than the old
        // "stale".
        assertEquals(null, StorageGateway.readValue(StorageKey.VID, "APP_N"))
        assertEquals("stale", old.getString(StorageKey.VID, "APP_N"))
    }
}
