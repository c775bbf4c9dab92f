package smi.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Holds the default SMI icons and the CompositionLocal that provides them.
 */
public abstract class SmiIconProvider {
    /**
     * The anonymous subclass overrides nothing, so it serves every icon from the SmiIcons getters.
     */
    private static final SmiIcons defaultIcons =  new SmiIcons() {};
    
    /**
     * The default factory returns the shared defaultIcons, which is declared above and so is
     * already set when this line runs.
     */
    private static final ProvidableCompositionLocal localIcons = CompositionLocalKt.d(null, SmiIconProvider::provideDefaultIcons, 1, null);
    
    private static final SmiIcons provideDefaultIcons() {
        return defaultIcons;
    }
    
    /**
     * Provide the default [SmiIcons]
     */
    public static final SmiIcons getDefaultIcons() {
        return defaultIcons;
    }
    
    /**
     * CompositionLocal to be used for "injecting" [SmiIcons] into the composition.
     * @see ProvidableCompositionLocal
     */
    public static final ProvidableCompositionLocal getLocalIcons() {
        return localIcons;
    }
}
