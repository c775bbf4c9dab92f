package smi.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Holds the default SMI icons and the CompositionLocal that provides them.
 */
object SmiIconProvider {
    /**
     * The anonymous subclass overrides nothing, so it serves every icon from the SmiIcons getters.
     * Provide the default [SmiIcons].
     */
    val defaultIcons: SmiIcons = object : SmiIcons() {}

    /**
     * CompositionLocal to be used for "injecting" [SmiIcons] into the composition; its default is
     * the shared [defaultIcons].
     * @see ProvidableCompositionLocal
     */
    val localIcons: ProvidableCompositionLocal<SmiIcons> = compositionLocalOf { defaultIcons }
}
