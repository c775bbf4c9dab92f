/*
 * Exposes one fixed Compose color, built once from a packed long value.
 */
package ui.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {
    public static final ThemeColors instance = new ThemeColors();
    private static final long color = ColorKt.Color(4292848199L);

    private ThemeColors() {
    }

    public final long getColor() {
        return color;
    }
}
