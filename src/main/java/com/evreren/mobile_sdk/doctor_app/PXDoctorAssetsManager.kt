/*
 * Serves PNG images from a doctor-app asset bundle that is fetched as a zip and unpacked into the
 * app cache. downloadAssets first tries to unpack a zip already on disk and downloads only when
 * that fails. A successful unpack sets the directory that loadBitmap reads from. Decoded bitmaps
 * are kept in an in-memory cache for the life of the instance.
 */
package com.evreren.mobile_sdk.doctor_app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evreren.mobile_sdk.api_data.PXAPIDataManager
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import java.io.File
import java.io.InputStream
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.AssetPaths
import app.utils.ZipExtractor

public class PXDoctorAssetsManager(private val context: Context) {
    private var assetsPath: String? = null

    private val apiClient = PXAPIDataManager()
    private val bitmapCache = hashMapOf<String, Bitmap>()

    /**
     * Returns a cached bitmap first, otherwise decodes "<assetsPath>/<name>.png". Returns null if
     * no unpack has succeeded yet or the file is absent.
     */
    fun loadBitmap(name: String): Bitmap? {
        bitmapCache[name]?.let { return it }
        assetsPath?.let { assetsPath ->
            val file = File("$assetsPath/$name.png")
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                bitmapCache[name] = bitmap
                return bitmap
            }
        } ?: kotlin.run {
            return null
        }
        return null
    }

    fun downloadAssets(completion: (Boolean) -> Unit) {
        if (unpackAssets()) {
            completion(true)
        } else {
            // The completion reports whether unpacking the freshly written zip succeeded.
            val onComplete = { completion(unpackAssets()) }
            CoroutineScope(Dispatchers.Default).launch {
                val file: File
                try {
                    val response = apiClient.executeRequest(
                        "https://files.example/artifactory/files/doctor-app-assets/android/2.0/doctor_app.zip",
                        1,
                        HashMap(),
                        null,
                        false
                    ) as HttpResponse
                    val assetResponse: InputStream = response.body()
                    file = File(AssetPaths.zipFilePath(context))
                    file.outputStream().use {
                        assetResponse.copyTo(it)
                    }
                } catch (e: Exception) { }
                // Download errors are swallowed and onComplete still runs, so the outcome surfaces
                // only through the unpack result.
                onComplete()
            }
        }
    }

    fun unpackAssets(): Boolean {
        return try {
            val assetsZipFilePath = AssetPaths.zipFilePath(context)
            // The extraction target is fixed under cacheDir, and assetsPath is set only after
            // unzip returns without throwing.
            val extractedTargetPath = "${context.cacheDir.absolutePath}/px/doctor_app/2.0"
            ZipExtractor.unzip(zipFilePath = File(assetsZipFilePath), destDirectory = extractedTargetPath)
            assetsPath = extractedTargetPath
            true
        } catch (e: Exception) {
            false
        }
    }
}
