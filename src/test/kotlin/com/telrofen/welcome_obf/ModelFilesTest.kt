package com.telrofen.welcome_obf

import android.content.Context
import com.telrofen.welcome_sdk.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The on-device model files: written from their raw resource when missing or not the expected file. */
@RunWith(RobolectricTestRunner::class)
class ModelFilesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val dir = File(context.filesDir, "models-test")
    private val raw = R.raw.onboard_sdk_anim_selfie

    private fun rawBytes() = context.resources.openRawResource(raw).use { it.readBytes() }

    @Test
    fun aMissingOrAlteredFileIsWrittenAgain_aMatchingOneIsKept() {
        val file = ModelFiles.getModelFile(context, dir, "model.bin", null, raw)
        assertTrue(file.readBytes().contentEquals(rawBytes()))

        // Altered on disk, but no hash to check against: kept as it is.
        file.writeText("altered")
        ModelFiles.getModelFile(context, dir, "model.bin", null, raw)
        assertEquals("altered", file.readText())

        // With the expected hash, the altered file is replaced by the shipped one.
        val hash = java.security.MessageDigest.getInstance("SHA-256").digest(rawBytes()).joinToString("") { "%02x".format(it) }
        ModelFiles.getModelFile(context, dir, "model.bin", hash, raw)
        assertTrue(file.readBytes().contentEquals(rawBytes()))

        assertTrue(ModelFiles.deleteModelFile(dir, "model.bin"))
        assertFalse(file.exists())
    }

    @Test
    fun aFailedCopySaysSo() {
        assertFalse(ModelFiles.copy(File(dir, "absent"), File(dir, "target")))
    }
}
