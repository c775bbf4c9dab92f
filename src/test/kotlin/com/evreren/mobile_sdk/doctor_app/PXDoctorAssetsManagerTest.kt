/*
 * These tests check how PXDoctorAssetsManager unpacks the doctor app's downloaded zip, which the
 * tests write straight to AssetPaths.zipFilePath. A good archive unpacks into px/doctor_app/2.0
 * under the cache dir. Entries whose paths climb out of that folder and "__MACOSX" resource forks
 * are left out. An entry whose folder has no entry of its own makes the unpack fail, and so does a
 * missing archive.
 */
package com.evreren.mobile_sdk.doctor_app

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import network.AssetPaths
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PXDoctorAssetsManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Encodes a 4×4 PNG, so loadBitmap has a real image to decode.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun `the downloaded archive is unpacked without entries that leave its folder`() {
        ZipOutputStream(File(AssetPaths.zipFilePath(app)).outputStream()).use { zip ->
            fun add(name: String, bytes: ByteArray) {
                zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry()
            }
            add("logo.png", png())
            // Two ".." steps would put this file outside the target folder.
            add("../../escaped.txt", "outside".toByteArray())
            add("__MACOSX/._logo.png", "resource fork".toByteArray())
        }
        val manager = PXDoctorAssetsManager(app)

        assertTrue(manager.unpackAssets())

        val dir = File(app.cacheDir, "px/doctor_app/2.0")
        assertNotNull(manager.loadBitmap("logo"))
        assertNull(manager.loadBitmap("missing"))
        // canonicalFile resolves the ".." steps, so the check is made on the real path.
        assertFalse(File(dir, "../../escaped.txt").canonicalFile.exists())
        assertFalse(File(dir, "__MACOSX/._logo.png").exists())
    }

    @Test
    fun `an entry that can't be written fails the unpack`() {
        ZipOutputStream(File(AssetPaths.zipFilePath(app)).outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("icons/tab.png")); zip.write(png()); zip.closeEntry() // no entry for its folder
        }
        assertFalse(PXDoctorAssetsManager(app).unpackAssets())
    }

    @Test
    fun `with no archive there is nothing to unpack`() {
        // Deletes any archive an earlier test left behind.
        File(AssetPaths.zipFilePath(app)).delete()
        assertFalse(PXDoctorAssetsManager(app).unpackAssets())
    }
}
