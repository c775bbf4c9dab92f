/*
 * Keeps one string map as a single encrypted JSON object in a private SharedPreferences file.
 * saveDeviceMarkerData serializes the whole map, encrypts it and stores the cipher's IV under the
 * same key plus "_iv". getDeviceMarkerData decrypts that entry and parses it back into a map. Each
 * save replaces the stored map rather than merging into it.
 */
package app.session.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import coreconfig.ICoreConfig as CoreConfig2
import app.crypto.CipherProvider
import app.crypto.CipherTransform
import app.crypto.KeyProvider
import app.ioc.CoreIoC
import org.json.JSONObject

class DeviceMarkerStorage(
    private val coreIoC: CoreIoC,
    private val cryptographer: CipherTransform,
    private val keyProvider: KeyProvider,
    private val cipherProvider: CipherProvider
) {
    companion object

    private val context: Context by lazy {
        val coreConfig = coreIoC.resolve(CoreConfig2::class.java)
        coreConfig?.context ?: throw IllegalArgumentException("Please make sure to setContext on ICoreConfig")
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "DeviceMarkerStorage",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Returns null when nothing has been saved. A null decrypt result clears the whole preference
     * file before returning.
     */
    private fun readDeviceMarkerData(): String? {
        val deviceMarkerDataKey = keyProvider.getKey(false, "device-marker-data-key")
        val encryptedDeviceMarkerData = preferences.getString("device-marker-data-key", null)
            ?: return null

        val iv = preferences.getString("device-marker-data-key_iv", null)
        val decryptCipher = cipherProvider.createDecryptCipher(deviceMarkerDataKey, iv)
        val decrypted = cryptographer.decrypt(decryptCipher, encryptedDeviceMarkerData)

        if (decrypted == null) {
            preferences.edit {
                clear()
            }
        }

        return decrypted
    }

    /**
     * Gives an empty map when nothing is stored or decryption fails. Decrypted text that is not a
     * JSON object makes the JSONObject constructor throw JSONException.
     */
    fun getDeviceMarkerData(): Map<String, String> {
        val data = readDeviceMarkerData()

        return data?.let {
            val json = JSONObject(data)
            val map = mutableMapOf<String, String>()

            val iterator = json.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                map[key] = json.getString(key)
            }

            map
        } ?: emptyMap()

    }
    /**
     * Overwrites any earlier map, so keys absent from deviceMarkerData are gone after this commit.
     * If the cipher is null, no IV entry is written.
     */
    fun saveDeviceMarkerData(deviceMarkerData: Map<String, String>) {

        val deviceMarkerDataKey = keyProvider.getKey(true, "device-marker-data-key")

        preferences.edit(commit = true) {
            val deviceMarkerDataCipher = cipherProvider.createEncryptCipher(deviceMarkerDataKey)

            deviceMarkerDataCipher?.let { putString("device-marker-data-key_iv", Base64.encodeToString(it.iv, Base64.DEFAULT)) }

            val json = JSONObject(deviceMarkerData)
            val encryptedData = cryptographer.encrypt(deviceMarkerDataCipher, json.toString())
            putString("device-marker-data-key", encryptedData)
        }
    }
}
