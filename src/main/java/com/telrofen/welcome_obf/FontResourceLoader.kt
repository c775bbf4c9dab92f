/*
 * Converts between Compose resource fonts and their resource entry names, turning a font name back
 * into a Font by looking it up among the app's font resources.
 */
package com.telrofen.welcome_obf

import android.content.Context

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.ResourceFont

internal class FontResourceLoader(private val context: Context) {

    fun getFontResourceName(font: ResourceFont): String {
        return context.resources.getResourceEntryName(font.resId)
    }

    fun createFont(fontResName: String, weight: FontWeight? = null): Font {
        // getIdentifier returns 0 when no font of that name exists in the app package, and the
        // require below turns that into an IllegalArgumentException.
        val resId = context.resources.getIdentifier(fontResName, "font", context.packageName)

        require(resId != 0) { "Provided font name [$fontResName] is not resolved in your application resources, verify font names." }

        // With no weight given, the Font keeps its default weight.
        return if (weight != null) {
            Font(resId, weight)
        } else {
            Font(resId = resId)
        }
    }
}
