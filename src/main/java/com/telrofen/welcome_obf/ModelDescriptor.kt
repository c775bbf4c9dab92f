package com.telrofen.welcome_obf

import android.content.SharedPreferences
import java.io.File

/**
 * Ties an encrypted model asset to the kit that runs it.
 *
 * @property prefKey SharedPreferences key that stores the currently cached
 *   version of the model.
 */
interface ModelDescriptor {
    val prefKey: String
    val modelHash: String

    /**
     * Raw resource id of the encrypted model asset.
     */
    val modelResId: Int
    val modelFileName: String
    val qualityKit: Any?
    fun setNumThreads(numThreads: Int): ModelDescriptor

    /**
     * Creates the inference kit from the given model location.
     */
    fun loadModel(modelFilesDir: String): ModelDescriptor
    val regressorModelNames: List<String>

    /**
     * Removes the stored model version and deletes the cached regressor files.
     */
    fun clearCachedModels(
        sharedPreferences: SharedPreferences,
        modelFilesDir: File,
    ): ModelDescriptor {
        val editor = sharedPreferences.edit()
        editor.remove(prefKey)
        // apply() writes in the background, but the removal is visible to this SharedPreferences
        // instance at once.
        editor.apply()

        // Only regressor files are deleted here; the primary model file is left in place.
        regressorModelNames.forEach { regressor ->
            ModelFiles.deleteModelFile(modelFilesDir, regressor)
        }
        // Returned so calls can be chained.
        return this
    }
}
